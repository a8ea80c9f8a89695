/*
 * Holds one row of listing values, built through its twelve-argument constructor and then read and
 * changed through plain getters and setters. No no-argument constructor exists. Paging values such
 * as TotalRecords, CurrentPage and PageSize, and the date range, are kept as strings, so callers
 * must parse them before any arithmetic or comparison.
 */
package articulate.mitra.message.model;

public class GreetingsHomeListView {
   String TotalRecords,CurrentPage,PageSize,CId,Name;
   String CatUrl,FromDate,ToDate,type,description,Tags;


    public boolean isStatus() {
        return Status;
    }

    public void setStatus(boolean status) {
        Status = status;
    }

    /**
     * Declared after its accessors, which Java allows; as a primitive boolean it always has a true
     * or false value and is never null.
     */
    boolean Status;


    /**
     * Arguments must come in this exact order. Eleven of them are Strings, so swapping two, for
     * example fromDate and toDate, compiles without error and silently stores the wrong values.
     */
    public GreetingsHomeListView(String totalRecords, String currentPage, String pageSize,
                                 String CId, String name, String catUrl, String fromDate, String toDate,
                                 String type, String description, String tags,boolean status) {
        TotalRecords = totalRecords;
        CurrentPage = currentPage;
        PageSize = pageSize;
        this.CId = CId;
        Name = name;
        CatUrl = catUrl;
        FromDate = fromDate;
        ToDate = toDate;
        this.type = type;
        this.description = description;
        Tags = tags;
        Status=status;
    }


    public String getTotalRecords() {
        return TotalRecords;
    }

    public void setTotalRecords(String totalRecords) {
        TotalRecords = totalRecords;
    }

    public String getCurrentPage() {
        return CurrentPage;
    }

    public void setCurrentPage(String currentPage) {
        CurrentPage = currentPage;
    }

    public String getPageSize() {
        return PageSize;
    }

    public void setPageSize(String pageSize) {
        PageSize = pageSize;
    }

    public String getCId() {
        return CId;
    }

    public void setCId(String CId) {
        this.CId = CId;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getCatUrl() {
        return CatUrl;
    }

    public void setCatUrl(String catUrl) {
        CatUrl = catUrl;
    }

    public String getFromDate() {
        return FromDate;
    }

    public void setFromDate(String fromDate) {
        FromDate = fromDate;
    }

    public String getToDate() {
        return ToDate;
    }

    public void setToDate(String toDate) {
        ToDate = toDate;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTags() {
        return Tags;
    }

    public void setTags(String tags) {
        Tags = tags;
    }
}
