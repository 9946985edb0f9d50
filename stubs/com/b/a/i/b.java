// Stand-in for the image loader's cache signature (obfuscated name kept).
package com.b.a.i;

public class b {

    public b(String mimeType, long dateModified) {
    }
}
