/*
 * Captures the generic ArrayList<GreetingsImagesListView> type so Gson can deserialize JSON into
 * that list.
 */
package articulate.mitra.message.editor;

import articulate.mitra.message.model.GreetingsImagesListView;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class GreetingsImagesListTypeToken extends TypeToken<ArrayList<GreetingsImagesListView>> { }
