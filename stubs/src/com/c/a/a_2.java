// Stand-in for the statistics SDK's second short name (not served): the same statics as com.c.a.a.
package com.c.a;

public class a_2 extends a {
}
