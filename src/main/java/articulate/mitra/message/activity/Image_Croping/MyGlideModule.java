/*
 * Subclasses Glide's AppGlideModule with no overrides, keeping Glide's default configuration.
 */
package articulate.mitra.message.activity.Image_Croping;

import com.bumptech.glide.module.AppGlideModule;

public class MyGlideModule extends AppGlideModule {
}
