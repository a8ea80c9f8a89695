/*
 * Holds one media item from a paged listing, together with the listing's paging values. The item
 * data covers ids, names, URLs, language, dates, layout values and image, video and frame flags.
 * Three constructors fill different subsets of the fields, and the getters and setters pass raw
 * values through unchanged. Only getLocalVideoSource and isVideoItem read the stored strings
 * through cleanMediaValue. So placeholder text such as "null" or "0" counts as absent there, while
 * the plain getters still return it as stored.
 */
package articulate.mitra.message.model;

import java.io.Serializable;

public class GreetingsImagesListView implements Serializable {
    String Name;
    /**
     * The paging values are kept as strings, not numbers, and no method here parses or checks
     * them.
     */
    String type, TotalRecords, CurrentPage, PageSize;
    String ImgId, CId, ImgName;
    boolean Isfull;
    String ImgUrl;
    String Language;
    boolean ImgStatus;
    String startdate, enddate;
    String ImgType;
    String ImgDescription, planimg,
            position_x, position_y, img_position_x, img_position_y, img_height, img_width;
    String VideoUrl;
    /**
     * These three flags start false, so the shortest constructor, which takes none of them, leaves
     * them false. IsSVideo feeds both video checks below.
     */
    boolean IsSImg = false, IsSVideo = false, IsFrame = false;
    /**
     * FrameNo is set only by the two constructors that take frameNo and by setFrameNo; otherwise
     * it stays null.
     */
    String FrameNo;

    /**
     * Leaves every String null and every boolean false, for filling field by field through the
     * setters.
     */
    public GreetingsImagesListView() {
    }

    /**
     * Maps arguments by position, not by name: Name goes to Name, name goes to ImgName, id goes to
     * ImgId and status goes to ImgStatus. FrameNo is not set here and stays null.
     */
    public GreetingsImagesListView(String Name, String type, String totalRecords, String currentPage, String pageSize, String id, String CId, String name, String imgUrl, String language, String startdate, String enddate, String imgType, String imgDescription, String planimg, String position_x, String position_y, String img_position_x, String img_position_y, String img_height, String img_width, String videoUrl, boolean status, boolean isfull, boolean IsSImg, boolean IsSVideo, boolean IsFrame) {
        this.Name = Name;
        this.type = type;
        TotalRecords = totalRecords;
        CurrentPage = currentPage;
        PageSize = pageSize;
        this.ImgId = id;
        this.CId = CId;
        this.ImgName = name;
        this.Isfull = isfull;
        this.ImgUrl = imgUrl;
        this.Language = language;
        this.ImgStatus = status;
        this.startdate = startdate;
        this.enddate = enddate;
        this.ImgType = imgType;
        this.ImgDescription = imgDescription;
        this.planimg = planimg;
        this.position_x = position_x;
        this.position_y = position_y;
        this.img_position_x = img_position_x;
        this.img_position_y = img_position_y;
        this.img_height = img_height;
        this.img_width = img_width;
        this.VideoUrl = videoUrl;
        this.IsSImg = IsSImg;
        this.IsSVideo = IsSVideo;
        this.IsFrame = IsFrame;
    }

    /**
     * Uses the same mapping as the previous constructor, plus frameNo, which sits between videoUrl
     * and the booleans. Because both are Strings, swapping frameNo and videoUrl still compiles.
     */
    public GreetingsImagesListView(String Name, String type, String totalRecords, String currentPage, String pageSize, String id, String CId, String name, String imgUrl,
                                   String language, String startdate, String enddate, String imgType, String imgDescription, String planimg,
                                   String position_x, String position_y, String img_position_x, String img_position_y, String img_height,
                                   String img_width, String videoUrl, String frameNo, boolean status, boolean isfull, boolean IsSImg,
                                   boolean IsSVideo, boolean IsFrame) {
        this.Name = Name;
        this.type = type;
        TotalRecords = totalRecords;
        CurrentPage = currentPage;
        PageSize = pageSize;
        this.ImgId = id;
        this.CId = CId;
        this.ImgName = name;
        this.Isfull = isfull;
        this.ImgUrl = imgUrl;
        this.Language = language;
        this.ImgStatus = status;
        this.startdate = startdate;
        this.enddate = enddate;
        this.ImgType = imgType;
        this.ImgDescription = imgDescription;
        this.planimg = planimg;
        this.position_x = position_x;
        this.position_y = position_y;
        this.img_position_x = img_position_x;
        this.img_position_y = img_position_y;
        this.img_height = img_height;
        this.img_width = img_width;
        this.VideoUrl = videoUrl;
        this.IsSImg = IsSImg;
        this.IsSVideo = IsSVideo;
        this.IsFrame = IsFrame;
        this.FrameNo = frameNo;
    }

    /**
     * Takes no videoUrl and no media flags, so VideoUrl stays null and IsSImg, IsSVideo and
     * IsFrame stay false. Both video checks then depend only on type. For example, type "Video"
     * with ImgUrl "a.mp4" makes isVideoItem true and getLocalVideoSource return "a.mp4".
     */
    public GreetingsImagesListView(String Name, String type, String totalRecords, String currentPage, String pageSize, String id, String CId, String name, String imgUrl,
                                   String language, String startdate, String enddate, String imgType, String imgDescription, String planimg,
                                   String position_x, String position_y, String img_position_x, String img_position_y, String img_height,
                                   String img_width, String frameNo, boolean status, boolean isfull) {
        this.Name = Name;
        this.type = type;
        TotalRecords = totalRecords;
        CurrentPage = currentPage;
        PageSize = pageSize;
        this.ImgId = id;
        this.CId = CId;
        this.ImgName = name;
        this.Isfull = isfull;
        this.ImgUrl = imgUrl;
        this.Language = language;
        this.ImgStatus = status;
        this.startdate = startdate;
        this.enddate = enddate;
        this.ImgType = imgType;
        this.ImgDescription = imgDescription;
        this.planimg = planimg;
        this.position_x = position_x;
        this.position_y = position_y;
        this.img_position_x = img_position_x;
        this.img_position_y = img_position_y;
        this.img_height = img_height;
        this.img_width = img_width;
        this.FrameNo = frameNo;
    }

    /**
     * Returns either a trimmed usable value or "", never null. Null, blank text, and the
     * placeholders "null", "undefined", "n/a" and "na" in any letter case all map to "", as does
     * exactly "0". For example, " NULL " trims to "NULL" and returns "", while " clip.mp4 "
     * returns "clip.mp4".
     */
    private String cleanMediaValue(String value) {
        String cleanValue = value == null ? "" : value.trim();
        if (cleanValue.isEmpty()
                || "null".equalsIgnoreCase(cleanValue)
                || "undefined".equalsIgnoreCase(cleanValue)
                || "n/a".equalsIgnoreCase(cleanValue)
                || "na".equalsIgnoreCase(cleanValue)
                || "0".equals(cleanValue)) {
            return "";
        }
        return cleanValue;
    }

    public String getCId() {
        return CId;
    }

    public String getCurrentPage() {
        return CurrentPage;
    }

    public String getEnddate() {
        return enddate;
    }

    public String getFrameNo() {
        return FrameNo;
    }

    public String getImgDescription() {
        return ImgDescription;
    }

    public String getImgId() {
        return ImgId;
    }

    public String getImgName() {
        return ImgName;
    }

    public String getImgType() {
        return ImgType;
    }

    /**
     * Returns the raw stored value, which is not passed through cleanMediaValue.
     */
    public String getImgUrl() {
        return ImgUrl;
    }

    public String getImg_height() {
        return img_height;
    }

    public String getImg_position_x() {
        return img_position_x;
    }

    public String getImg_position_y() {
        return img_position_y;
    }

    public String getImg_width() {
        return img_width;
    }

    public String getLanguage() {
        return Language;
    }

    /**
     * Prefers the cleaned VideoUrl. Only when that is empty does it fall back to the cleaned
     * ImgUrl, and then only if IsSVideo is set or the cleaned type equals "Video" ignoring case.
     * It never returns null, and "" means there is no source. Example: VideoUrl "0", type " video
     * " and ImgUrl "a.mp4" give "" at the first step, then match the type test, and return
     * "a.mp4".
     */
    public String getLocalVideoSource() {
        String videoLocalSource = cleanMediaValue(VideoUrl);
        if (!videoLocalSource.isEmpty()) {
            return videoLocalSource;
        }

        if (IsSVideo || "Video".equalsIgnoreCase(cleanMediaValue(type))) {
            return cleanMediaValue(ImgUrl);
        }

        return "";
    }

    public String getName() {
        return Name;
    }

    public String getPageSize() {
        return PageSize;
    }

    public String getPlanimg() {
        return planimg;
    }

    public String getPosition_x() {
        return position_x;
    }

    public String getPosition_y() {
        return position_y;
    }

    public String getStartdate() {
        return startdate;
    }

    public String getTotalRecords() {
        return TotalRecords;
    }

    /**
     * Returns type as stored, with its original case and spaces; the video checks compare a
     * cleaned copy instead.
     */
    public String getType() {
        return type;
    }

    /**
     * Returns the raw value, which may be null or a placeholder; getLocalVideoSource returns the
     * cleaned form.
     */
    public String getVideoUrl() {
        return VideoUrl;
    }

    /**
     * These boolean accessors drop the Is prefix of their fields. isFrame, isSImg and isSVideo
     * read IsFrame, IsSImg and IsSVideo, and setFrame, setSImg and setSVideo write them.
     */
    public boolean isFrame() {
        return IsFrame;
    }

    public boolean isImgStatus() {
        return ImgStatus;
    }

    public boolean isIsfull() {
        return Isfull;
    }

    public boolean isSImg() {
        return IsSImg;
    }

    public boolean isSVideo() {
        return IsSVideo;
    }

    /**
     * Returns true when IsSVideo is set, when the cleaned type equals "Video" ignoring case, or
     * when VideoUrl holds a usable value while ImgUrl does not. An item with usable values in both
     * URLs, and neither the flag nor the type, returns false here. getLocalVideoSource still
     * returns its VideoUrl in that case.
     */
    public boolean isVideoItem() {
        String videoLocalSource = cleanMediaValue(VideoUrl);
        return IsSVideo
                || "Video".equalsIgnoreCase(cleanMediaValue(type))
                || (!videoLocalSource.isEmpty() && cleanMediaValue(ImgUrl).isEmpty());
    }

    public void setCId(String CId) {
        this.CId = CId;
    }

    public void setCurrentPage(String currentPage) {
        CurrentPage = currentPage;
    }

    public void setEnddate(String enddate) {
        this.enddate = enddate;
    }

    public void setFrame(boolean frame) {
        IsFrame = frame;
    }

    public void setFrameNo(String frameNo) {
        FrameNo = frameNo;
    }

    public void setImgDescription(String imgDescription) {
        ImgDescription = imgDescription;
    }

    public void setImgId(String imgId) {
        ImgId = imgId;
    }

    public void setImgName(String imgName) {
        ImgName = imgName;
    }

    public void setImgStatus(boolean imgStatus) {
        ImgStatus = imgStatus;
    }

    public void setImgType(String imgType) {
        ImgType = imgType;
    }

    public void setImgUrl(String imgUrl) {
        ImgUrl = imgUrl;
    }

    public void setImg_height(String img_height) {
        this.img_height = img_height;
    }

    public void setImg_position_x(String img_position_x) {
        this.img_position_x = img_position_x;
    }

    public void setImg_position_y(String img_position_y) {
        this.img_position_y = img_position_y;
    }

    public void setImg_width(String img_width) {
        this.img_width = img_width;
    }

    public void setIsfull(boolean isfull) {
        Isfull = isfull;
    }

    public void setLanguage(String language) {
        Language = language;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setPageSize(String pageSize) {
        PageSize = pageSize;
    }

    public void setPlanimg(String planimg) {
        this.planimg = planimg;
    }

    public void setPosition_x(String position_x) {
        this.position_x = position_x;
    }

    public void setPosition_y(String position_y) {
        this.position_y = position_y;
    }

    public void setSImg(boolean SImg) {
        IsSImg = SImg;
    }

    public void setSVideo(boolean SVideo) {
        IsSVideo = SVideo;
    }

    public void setStartdate(String startdate) {
        this.startdate = startdate;
    }

    public void setTotalRecords(String totalRecords) {
        TotalRecords = totalRecords;
    }

    /**
     * Both video checks recompute from VideoUrl, ImgUrl, type and IsSVideo on every call. So a
     * change made through any of these setters takes effect on the next call, with nothing cached.
     */
    public void setType(String type) {
        this.type = type;
    }

    public void setVideoUrl(String videoUrl) {
        VideoUrl = videoUrl;
    }
}
