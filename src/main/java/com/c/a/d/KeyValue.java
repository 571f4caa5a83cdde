/*
 * Plain mutable pair of a string key and value.
 */
package com.c.a.d;

public  class KeyValue {
    public String  	key;
    public String  	value;
}
