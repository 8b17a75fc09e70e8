/*
 * Holds one piece of parsed text with optional color and size strings; both stay null when the
 * piece is unstyled, and buildSpannable reads them.
 */
package com.zentarex.util;

/**
 * 将最终含有样式的text形式的消息,重新解析出来的文本段,即将每个字符窜加样式之后封装成一个类
 */
final class StyledSegment {
    final StyledTextParser parser;
    String text;// 具体内容
    String color;// 字体颜色
    String size;// 字体大小

    public StyledSegment(StyledTextParser parser) {
        this.parser = parser;
    }

    public StyledSegment(StyledTextParser parser, String text) {
        this.parser = parser;
        this.text = text;
    }
}
