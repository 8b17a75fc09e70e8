package com.sylevo.caibo.net;

/**
 * Empty base class of the com.sylevo.response2 reply parsers (named "request" by the code).
 */
public class SimpleRequest {
}
