// Stand-in for the image loader's target (obfuscated name kept): receives the loaded image.
package com.b.a.h.b;

public abstract class g {

    public abstract void a(Object resource, com.b.a.h.a.c animation);
}
