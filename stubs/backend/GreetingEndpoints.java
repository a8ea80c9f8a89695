package backend;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

/**
 * Stand-in for the backend's greeting endpoints (the real server can't be had): greeting
 * categories, the business categories a user picks, a category's greeting images, a category's
 * online images and random post cards. It holds a small catalogue of categories and images and
 * serves the images, plain coloured placeholders drawn here, from its file host under /files/
 * (images/, ShortImages/, ShortFrames/). Each user's chosen business categories are kept by
 * TokenId. Answers use the shape the app parses: {"status":"true","message":"success","data":[...]}.
 */
public final class GreetingEndpoints {
    /** How many business categories one user may choose. */
    public static final int MAX_CHOSEN = 5;

    /** A greeting category: business ones are chosen by users, festival ones carry their date. */
    static final class Category {
        final String id;
        final String name;
        final String type;
        final String date;
        final String imageFile;
        final Color color;

        Category(String id, String name, String type, String date, String imageFile, Color color) {
            this.id = id;
            this.name = name;
            this.type = type;
            this.date = date;
            this.imageFile = imageFile;
            this.color = color;
        }
    }

    /** A greeting image of a category, with its optional short image, short video and frame. */
    static final class Image {
        final String id;
        final String categoryId;
        final String name;
        final String type;
        final String language;
        final String imageFile;
        final String shortImage;
        final String shortVideo;
        final String frameImage;

        Image(String id, String categoryId, String name, String type, String language, String imageFile,
              String shortImage, String shortVideo, String frameImage) {
            this.id = id;
            this.categoryId = categoryId;
            this.name = name;
            this.type = type;
            this.language = language;
            this.imageFile = imageFile;
            this.shortImage = shortImage;
            this.shortVideo = shortVideo;
            this.frameImage = frameImage;
        }
    }

    /** Language codes as the app reads them (CommonHelper.getLanguageName). */
    static final Map<String, String> LANGUAGES = new LinkedHashMap<>();

    static {
        LANGUAGES.put("4", "english");
        LANGUAGES.put("2", "hindi");
        LANGUAGES.put("1", "gujarati");
        LANGUAGES.put("5", "marathi");
    }

    final List<Category> categories = new ArrayList<>();
    final List<Image> images = new ArrayList<>();
    final Map<String, Set<String>> chosen = new LinkedHashMap<>();

    private GreetingEndpoints(File files) throws IOException {
        String today = new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(new Date());
        addCategory(files, "1", "Grocery Shop", "business", "", new Color(0x2E7D32));
        addCategory(files, "2", "Mobile Shop", "business", "", new Color(0x1565C0));
        addCategory(files, "3", "Medical Store", "business", "", new Color(0xC62828));
        addCategory(files, "4", "Restaurant", "business", "", new Color(0xEF6C00));
        addCategory(files, "5", "Salon", "business", "", new Color(0x6A1B9A));
        addCategory(files, "6", "Tailor", "business", "", new Color(0x00838F));
        addCategory(files, "7", "Good Morning", "festival", today, new Color(0xF9A825));
        addCategory(files, "8", "New Year", "festival", "01/01/2027", new Color(0xAD1457));

        for (Category category : categories) {
            String n = category.id;
            Color color = category.color;
            addImage(files, category, n + "01", category.name + " Wishes", "Image", "4", color, true, false, false);
            addImage(files, category, n + "02", category.name + " Offer", "Image", "2", color.darker(), false, true, false);
            addImage(files, category, n + "03", category.name + " Frame", "Image", "1", color.brighter(), false, false, true);
            addImage(files, category, n + "04", category.name + " Members", "Lic", "4", color.darker().darker(), false, false, false);
        }
    }

    private void addCategory(File files, String id, String name, String type, String date, Color color) throws IOException {
        String file = "category_" + id + ".png";
        drawPng(new File(files, "images/" + file), 200, 200, color);
        categories.add(new Category(id, name, type, date, file, color));
    }

    private void addImage(File files, Category category, String id, String name, String type, String language,
                          Color color, boolean withShort, boolean withVideo, boolean withFrame) throws IOException {
        String file = "greeting_" + id + ".png";
        drawPng(new File(files, "images/" + file), 400, 400, color);
        drawPng(new File(files, "images/plan_" + id + ".png"), 400, 120, Color.WHITE);
        String shortImage = "";
        if (withShort) {
            shortImage = "short_" + id + ".png";
            drawPng(new File(files, "ShortImages/" + shortImage), 400, 700, color.brighter());
        }
        // The stand-in draws images only: a short video is named but not served.
        String shortVideo = withVideo ? "short_" + id + ".mp4" : "";
        String frame = "";
        if (withFrame) {
            frame = "frame_" + id + ".png";
            drawPng(new File(files, "ShortFrames/" + frame), 400, 400, Color.LIGHT_GRAY);
        }
        images.add(new Image(id, category.id, name, type, language, file, shortImage, shortVideo, frame));
    }

    static void drawPng(File file, int width, int height, Color color) throws IOException {
        if (file.isFile()) {
            return;
        }
        file.getParentFile().mkdirs();
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, width, height);
        g.dispose();
        ImageIO.write(image, "png", file);
    }

    static void register(BackendStub stub) {
        GreetingEndpoints greetings;
        try {
            greetings = new GreetingEndpoints(stub.files);
        } catch (IOException e) {
            throw new IllegalStateException("greeting images could not be written", e);
        }
        stub.route("GetImgCategory", greetings::imageCategories);
        stub.route("GetBusinessCategory", greetings::businessCategories);
        stub.route("GetBusinessCategorySelected", greetings::chosenCategories);
        stub.route("ManageBusinessCategory", greetings::manageCategory);
        stub.route("GetImg", greetings::categoryImages);
        stub.route("GetBusinessGallery", greetings::businessGallery);
        stub.route("GetImgRandomPostCard", greetings::randomPostCards);
    }

    /** Categories of a type (festival) whose date lies in FromDate..Todate, and whose name holds Name. */
    BackendStub.Response imageCategories(BackendStub.Request request) {
        Map<String, String> params = request.params();
        String type = params.getOrDefault("Type", "");
        String name = params.getOrDefault("Name", "");
        Date from = parseDate(params.get("FromDate"));
        Date to = parseDate(params.get("Todate"));
        List<String> rows = new ArrayList<>();
        synchronized (this) {
            for (Category category : categories) {
                if (!type.isEmpty() && !category.type.equalsIgnoreCase(type)) continue;
                if (!name.isEmpty() && !category.name.toLowerCase(Locale.US).contains(name.toLowerCase(Locale.US))) continue;
                Date date = parseDate(category.date);
                if (from != null && (date == null || date.before(from))) continue;
                if (to != null && (date == null || date.after(to))) continue;
                rows.add(object("CId", category.id, "Name", category.name, "CatUrl", category.imageFile,
                        "Type", category.type, "Date", category.date, "Status", true));
            }
        }
        return success(rows);
    }

    /** Every business category, "status" telling whether this user has chosen it. */
    BackendStub.Response businessCategories(BackendStub.Request request) {
        Set<String> mine = chosenBy(request.params().get("TokenId"));
        List<String> rows = new ArrayList<>();
        synchronized (this) {
            for (Category category : categories) {
                if (!category.type.equals("business")) continue;
                rows.add(object("CId", category.id, "Category", category.name, "CategoryUrl", category.imageFile,
                        "status", mine.contains(category.id)));
            }
        }
        return success(rows);
    }

    /** The business categories this user has chosen, in the order chosen. */
    BackendStub.Response chosenCategories(BackendStub.Request request) {
        Set<String> mine = chosenBy(request.params().get("TokenId"));
        List<String> rows = new ArrayList<>();
        synchronized (this) {
            for (String id : mine) {
                Category category = find(id);
                rows.add(object("CId", category.id, "Category", category.name, "CategoryUrl", category.imageFile));
            }
        }
        return success(rows);
    }

    /** op "add" chooses catid for this user (at most MAX_CHOSEN), any other op drops it. */
    BackendStub.Response manageCategory(BackendStub.Request request) {
        Map<String, String> params = request.params();
        String id = params.getOrDefault("catid", "");
        synchronized (this) {
            Category category = find(id);
            if (category == null || !category.type.equals("business")) {
                return BackendStub.Response.json("{\"status\":\"false\",\"message\":\"Category not found\"}");
            }
            Set<String> mine = chosenBy(params.get("TokenId"));
            if ("add".equals(params.get("op"))) {
                if (!mine.contains(id) && mine.size() >= MAX_CHOSEN) {
                    return BackendStub.Response.json("{\"status\":\"false\",\"message\":\"You can select upto "
                            + MAX_CHOSEN + " category\"}");
                }
                mine.add(id);
            } else {
                mine.remove(id);
            }
        }
        return BackendStub.Response.json("{\"status\":\"true\",\"message\":\"success\",\"data\":null}");
    }

    /** The images of category CatId with their short image, short video and frame names. */
    BackendStub.Response categoryImages(BackendStub.Request request) {
        String categoryId = request.params().getOrDefault("CatId", "");
        List<Image> found = new ArrayList<>();
        synchronized (this) {
            for (Image image : images) {
                if (image.categoryId.equals(categoryId)) found.add(image);
            }
        }
        return success(imageRows(found));
    }

    /** A category's images as online pictures to upload: id, language and path under images/. */
    BackendStub.Response businessGallery(BackendStub.Request request) {
        String categoryId = request.params().getOrDefault("catId", "");
        List<String> rows = new ArrayList<>();
        synchronized (this) {
            for (Image image : images) {
                if (!image.categoryId.equals(categoryId)) continue;
                rows.add(object("WallpaperId", image.id, "CategoryId", image.categoryId,
                        "languageid", image.language, "Url", image.imageFile));
            }
        }
        return success(rows);
    }

    /** Every image in random order, only those in the "languages" asked for when given. */
    BackendStub.Response randomPostCards(BackendStub.Request request) {
        String asked = request.params().getOrDefault("languages", "");
        List<String> languages = asked.isEmpty() ? Collections.emptyList()
                : Arrays.asList(asked.toLowerCase(Locale.US).split(","));
        List<Image> found = new ArrayList<>();
        synchronized (this) {
            for (Image image : images) {
                if (languages.isEmpty() || languages.contains(LANGUAGES.get(image.language))) found.add(image);
            }
        }
        Collections.shuffle(found);
        return success(imageRows(found));
    }

    private List<String> imageRows(List<Image> found) {
        List<String> rows = new ArrayList<>();
        for (Image image : found) {
            Category category = find(image.categoryId);
            rows.add(object(
                    "Name", category.name, "type", image.type, "TotalRecords", String.valueOf(found.size()),
                    "CurrentPage", "1", "PageSize", String.valueOf(found.size()), "ImgId", image.id,
                    "CId", image.categoryId, "ImgName", image.name, "ImgUrl", image.imageFile,
                    "VideoImg", "", "ShortImg", image.shortImage, "ShortVideo", image.shortVideo,
                    "FrameImg", image.frameImage, "FrameNo", image.frameImage.isEmpty() ? "" : "1",
                    "Language", image.language, "startdate", category.date, "enddate", category.date,
                    "ImgType", "Greeting", "ImgDescription", image.name + " for " + category.name,
                    "planimg", "plan_" + image.id + ".png", "position_x", "0", "position_y", "0",
                    "img_position_x", "0", "img_position_y", "0", "img_height", "400", "img_width", "400",
                    "ImgStatus", true));
        }
        return rows;
    }

    private Set<String> chosenBy(String tokenId) {
        synchronized (this) {
            return chosen.computeIfAbsent(String.valueOf(tokenId), k -> new LinkedHashSet<>());
        }
    }

    private Category find(String id) {
        for (Category category : categories) {
            if (category.id.equals(id)) return category;
        }
        return null;
    }

    private static Date parseDate(String text) {
        if (text == null || text.isEmpty()) return null;
        try {
            SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
            format.setLenient(false);
            return format.parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    private static BackendStub.Response success(List<String> rows) {
        return BackendStub.Response.json("{\"status\":\"true\",\"message\":\"success\",\"data\":["
                + String.join(",", rows) + "]}");
    }

    /** A JSON object of name/value pairs: Strings are quoted, Booleans written as they are. */
    private static String object(Object... pairs) {
        StringBuilder json = new StringBuilder("{");
        for (int i = 0; i < pairs.length; i += 2) {
            if (i > 0) json.append(',');
            Object value = pairs[i + 1];
            json.append(quote((String) pairs[i])).append(':')
                    .append(value instanceof Boolean ? value.toString() : quote((String) value));
        }
        return json.append('}').toString();
    }

    private static String quote(String text) {
        StringBuilder out = new StringBuilder("\"");
        for (char c : text.toCharArray()) {
            if (c == '"' || c == '\\') out.append('\\').append(c);
            else if (c < 0x20) out.append(String.format("\\u%04x", (int) c));
            else out.append(c);
        }
        return out.append('"').toString();
    }
}
