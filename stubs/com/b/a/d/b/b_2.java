// Stand-in for the image loader's disk cache strategy (obfuscated name kept).
package com.b.a.d.b;

public enum b_2 {
    SOURCE
}
