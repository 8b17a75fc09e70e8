package com.sylevo.caibo.model;

/**
 * One news row or carousel cover (NewsTask 152/153); each field is the reply key named after it,
 * "" when absent.
 */
public final class NewsItem {
    /** IMAGE_B */
    public String imageUrl;
    /** CREATE_DATE */
    public String createDate;
    /** INTRO */
    public String intro;
    /** NEWID */
    public String newsId;
    /** TOPICID */
    public String topicId;
    /** PUBDATE */
    public String pubDate;
    /** TITLE */
    public String title;
    /** TYPE: "3" is a carousel cover. */
    public String type;
    /** URL */
    public String url;
}
