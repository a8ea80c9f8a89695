package app.adapter;

/**
 * The screen an online image list belongs to (OnlineImageupload): the list's rows hand it to the
 * tap handler, which loads the tapped image into it.
 */
public interface ImageUploadHolder {
}
