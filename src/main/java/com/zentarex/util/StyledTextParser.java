/*
 * Converts text in which a style tag wraps color^size@text into a Spannable. parse splits the
 * input into segments, each carrying text plus an optional color and size. buildSpannable joins
 * their texts and lays color and absolute-size spans over each segment's range. wrapStyle produces
 * the same markup from its parts.
 */
package com.zentarex.util;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import java.util.ArrayList;

/**
 * 对于取得含有样式的字符串进行解析,以解析成Spannable用于显示
 * 其格式为:
 * <p/>
 * <style>#FFFFFF^25@你们</style>
 */
public final class StyledTextParser {
    /**
     * 创建一个可显示的表示
     */
    private static Spannable buildSpannable(ArrayList buffer) {
        // The first pass builds the full plain text so the spans below can index into it.
        StringBuffer text = new StringBuffer();
        if (buffer.size() != 0) {
            int position;
            for (position = 0; position < buffer.size(); position++) {
                StyledSegment segment;
                segment = (StyledSegment) buffer.get(position);
                text.append(segment.text);
            }
        }
        SpannableStringBuilder spannable = new SpannableStringBuilder(text);
        if (buffer.size() != 0) {
            // ll is the running start offset: each segment's spans cover ll to ll plus its text
            // length, e.g. texts 'ab' then 'cde' get ranges 0-2 and 2-5.
            int ll = 0;
            for (int index = 0; index < buffer.size(); index++) {
                StyledSegment segment = (StyledSegment) buffer.get(index);
                if (segment.color != null && !segment.color.equals("")) {
                    int colorVal = 0;
                    Color color = new Color();
                    // parseColor throws IllegalArgumentException for a color string it cannot
                    // read.
                    colorVal = color.parseColor(segment.color);
                    spannable.setSpan(new ForegroundColorSpan(colorVal), ll, segment.text.length() + ll, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                if (segment.size != null && !segment.size.equals("")) {
                    // The size is taken as pixels; non-numeric text throws NumberFormatException.
                    int size = Integer.parseInt(segment.size);
                    spannable.setSpan(new AbsoluteSizeSpan(size), ll, segment.text.length() + ll, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                if (segment.text != null && segment.text.length() != 0) ll += segment.text.length();
            }
        }
        return spannable;
    }

    /**
      * 产生含有Style的样式的字符串包裹
      */
    public static String wrapStyle(String color, int size, String str) {
        StringBuffer sBuffer = new StringBuffer();
        // Example: ("#FF0000", 20, "hi") wraps #FF0000^20@hi in the opening and closing style
        // tags.
        sBuffer.append("<style>").append(color + "^" + size + "@").append(str).append("</style>");
        return sBuffer.toString();
    }

    /**
     * 解析展示用字符串(含有style)
     * 转换时把<style>标签去除
     */
    public final Spannable parse(String content) {
        // 临时的缓冲顺序队列
        ArrayList buffer = new ArrayList();// 缓存文本集合

        // Pieces outside any tag become unstyled segments.
        String[] strs = content.split("<style>");
        int piece = 0;
        if (strs.length != 0) {
            for (String str : strs) {//输入含有style的信息(消息)
                // Index 0 of newStr is the tag body, and any later element is plain text that
                // follows the closing tag.
                String newStr[] = str.split("</style>");//取出一个个style信息
                // piece counts parts from 1; part 1 is the text before the first opening tag, so
                // only later parts can begin with a styled body.
                piece++;
                if (newStr.length != 0) {
                    int length = newStr.length;
                    for (int i = 0; i < length; i++) {
                        // Inside a tag, an '@' marks a styled piece.
                        if (piece > 1 && i == 0 && newStr[i].indexOf("@") != -1) {//该段信息含有样式
                            StyledSegment tempSegment = new StyledSegment(this);
                            // Example: body '#FFFFFF^25@hi' gives style '#FFFFFF^25' and text
                            // 'hi', then color '#FFFFFF' and size '25'.
                            String[] temStrings = newStr[i].split("@");//取出某个style@text split成一个String []
                            // A body with nothing after '@' splits to one element, leaving text,
                            // color and size null.
                            if (temStrings.length >= 2) {
                                tempSegment.text = temStrings[1];//取出某个style@text中的text部分

                                // 判断取出的style有没有"^"
                                String style = temStrings[0];//取出某个style@text部分的style部分color^size
                                // 只是改变了字体大小或者是颜色
                                if (style.indexOf("^") == -1) {
                                    // A style without '^' counts as a color when it holds '#' and
                                    // as a size otherwise, e.g. '18@x' sets size 18.
                                    if (style.indexOf("#") == -1) {
                                        // 改变了字体大小
                                        tempSegment.size = style;
                                    } else {
                                        // 只改变了字体颜色
                                        tempSegment.color = style;
                                    }
                                } else {
                                    // 既有字体颜色也有大小
                                    String temp[] = style.split("\\^");
                                    // A style such as '#FFF^' splits to one element, so neither
                                    // value is set.
                                    if (temp.length >= 2) {
                                        tempSegment.color = temp[0];
                                        tempSegment.size = temp[1];
                                    }
                                }
                            }
                            buffer.add(tempSegment);
                        } else {
                            // Text outside tags, and a tag body without '@', become unstyled
                            // segments that keep their text as is.
                            StyledSegment tempSegment = new StyledSegment(this, newStr[i]);
                            buffer.add(tempSegment);
                        }
                    }
                }
            }
        }
        return buildSpannable(buffer);// 创建style并设置颜色及大小
    }
}
