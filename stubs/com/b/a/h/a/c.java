// Stand-in for the image loader's transition (obfuscated name kept): images appear without one.
package com.b.a.h.a;

public interface c {
}
