package articulate.mitra.message.activity.Image_Croping;

import com.bumptech.glide.d_2;

/**
 * Declares nothing of its own; all behaviour is inherited from d_2.
 */
public class MyGlideModule extends d_2 {
}
