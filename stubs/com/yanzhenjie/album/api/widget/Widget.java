package com.yanzhenjie.album.api.widget;

import android.content.Context;

/**
 * Stand-in for the album library's picker look: the title and the colours of the status bar, tool
 * bar and navigation bar, which the picker applies. Check selectors and button styles are taken and
 * dropped, as the one-tap picker draws no check boxes or buttons.
 */
public class Widget {

    public final String title;
    public final int statusBarColor;
    public final int toolBarColor;
    public final int navigationBarColor;

    private Widget(String title, int statusBarColor, int toolBarColor, int navigationBarColor) {
        this.title = title;
        this.statusBarColor = statusBarColor;
        this.toolBarColor = toolBarColor;
        this.navigationBarColor = navigationBarColor;
    }

    public static Builder b(Context context) {
        return new Builder();
    }

    public static class Builder {

        private String title;
        private int statusBarColor;
        private int toolBarColor;
        private int navigationBarColor;

        public Builder a(String title) {
            this.title = title;
            return this;
        }

        public Builder a(int statusBarColor) {
            this.statusBarColor = statusBarColor;
            return this;
        }

        public Builder b(int toolBarColor) {
            this.toolBarColor = toolBarColor;
            return this;
        }

        public Builder c(int navigationBarColor) {
            this.navigationBarColor = navigationBarColor;
            return this;
        }

        public Builder a(int normalColor, int checkedColor) {
            return this;
        }

        public Builder b(int normalColor, int checkedColor) {
            return this;
        }

        public Builder a(ButtonStyle buttonStyle) {
            return this;
        }

        public Widget a() {
            return new Widget(title, statusBarColor, toolBarColor, navigationBarColor);
        }
    }

    public static class ButtonStyle {

        public static Builder b(Context context) {
            return new Builder();
        }

        public static class Builder {

            public Builder a(int normalColor, int highLightColor) {
                return this;
            }

            public ButtonStyle a() {
                return new ButtonStyle();
            }
        }
    }
}
