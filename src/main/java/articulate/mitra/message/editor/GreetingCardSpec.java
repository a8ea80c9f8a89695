/*
 * Holds one card preset: layout, theme, crop shape, size, scale and two texts, all fixed at
 * construction in public final fields.
 */
package articulate.mitra.message.editor;

public final class GreetingCardSpec {
            public final CardLayout style;
        public final ThemeStyle settings;
        public final CropShape shape;
        public final float width;
        public final float height;
        public final float scale;
        public final String caption;
        public final String subtitle;

        public GreetingCardSpec(
                CardLayout style,
                ThemeStyle settings,
                CropShape shape,
                float width,
                float height,
                float scale,
                String caption,
                String subtitle
        ) {
            this.style = style;
            // Keeps what settings.copy() returns, not the argument itself; a null settings throws
            // NullPointerException here.
            this.settings = settings.copy();
            this.shape = shape;
            this.width = width;
            this.height = height;
            // Clamps scale to 0.7–1.4: 2.0 becomes 1.4, 0.5 becomes 0.7 and 1.0 stays; NaN passes
            // through both Math calls unchanged.
            this.scale = Math.max(0.7f, Math.min(1.4f, scale));
            this.caption = caption;
            this.subtitle = subtitle;
        }
}
