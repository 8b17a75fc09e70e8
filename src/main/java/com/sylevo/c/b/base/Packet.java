package com.sylevo.c.b.base;

/**
 * 数据封包的基础类。 <br>
 * 
 */
public class Packet {

}
