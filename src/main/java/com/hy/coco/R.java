package com.hy.coco;

public final class R {
    private R() {
    }
}
