package com.pelnotra.game.bytedancelibrary;

public final class R {
    public static final class xml {
        public static final int file_paths = 2131623936;
    }
}
