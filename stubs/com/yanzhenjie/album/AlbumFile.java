package com.yanzhenjie.album;

/**
 * Stand-in for the album library's file entry: a picked file, a() being its path.
 */
public class AlbumFile {

    private final String path;

    public AlbumFile(String path) {
        this.path = path;
    }

    public String a() {
        return path;
    }
}
