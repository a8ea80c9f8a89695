package backend;

import com.google.gson.GsonBuilder;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The backend stand-in's mini-website endpoints (part of {@link BackendStub}): each user's profile,
 * about text, payment details, services, banners and gallery, kept per TokenId and given back
 * by GetEProfile, and the enquiries visitors of the user's mini website leave, listed by
 * getEnquiry. Uploaded pictures (Base64 in the form) are stored on the file host under
 * files/miniwebsite/ and named in the profile.
 */
public final class WebsiteEndpoints {
    private static final String[] PROFILE_FIELDS = {"Name", "Designation", "Email", "Website", "Address",
            "Mobile", "WhatsApp", "FacebookUrl", "instagramUrl", "TwitterUrl"};
    private static final String[] WALLETS = {"Paytm", "GooglePay", "PhonePe", "BhimUpi"};
    private static final Map<BackendStub, WebsiteEndpoints> REGISTERED =
            Collections.synchronizedMap(new IdentityHashMap<>());

    /** One user's mini website. */
    private static final class Site {
        final int custId;
        final Map<String, String> profile = new LinkedHashMap<>();
        final List<Map<String, String>> services = new ArrayList<>();
        final List<Map<String, String>> banners = new ArrayList<>();
        final List<Map<String, String>> gallery = new ArrayList<>();
        final List<Map<String, String>> enquiries = new ArrayList<>();

        Site(int custId) {
            this.custId = custId;
        }
    }

    private final BackendStub stub;
    private final Map<String, Site> sites = new LinkedHashMap<>();
    private int nextId = 1;

    private WebsiteEndpoints(BackendStub stub) {
        this.stub = stub;
    }

    static void register(BackendStub stub) {
        WebsiteEndpoints website = new WebsiteEndpoints(stub);
        REGISTERED.put(stub, website);
        stub.route("GetEProfile", website::getEProfile);
        stub.route("SaveEProfile", website::saveEProfile);
        stub.route("SaveAbout", website::saveAbout);
        stub.route("SavePayment", website::savePayment);
        stub.route("SaveServices", website::saveServices);
        stub.route("DeleteService", website::deleteService);
        stub.route("SaveBanner", request -> website.saveImage(request, true));
        stub.route("SaveGallery", request -> website.saveImage(request, false));
        stub.route("DeleteGallery", website::deleteImage);
        stub.route("getEnquiry", website::getEnquiry);
    }

    /** The mini-website endpoints a stand-in was started with, or null. */
    public static WebsiteEndpoints of(BackendStub stub) {
        return REGISTERED.get(stub);
    }

    /** An enquiry a visitor leaves on the mini website of the user with this TokenId. */
    public synchronized void addEnquiry(String tokenId, String name, String mobile, String email, String message) {
        Site site = site(tokenId);
        Map<String, String> enquiry = new LinkedHashMap<>();
        enquiry.put("Id", String.valueOf(nextId++));
        enquiry.put("CustId", String.valueOf(site.custId));
        enquiry.put("Name", name);
        enquiry.put("Mobile", mobile);
        enquiry.put("Email", email);
        enquiry.put("Message", message);
        site.enquiries.add(enquiry);
    }

    private Site site(String tokenId) {
        return sites.computeIfAbsent(String.valueOf(tokenId), key -> new Site(sites.size() + 1));
    }

    private synchronized BackendStub.Response getEProfile(BackendStub.Request request) {
        Site site = site(request.params().get("TokenId"));
        Map<String, String> profile = new LinkedHashMap<>();
        profile.put("PrifileId", String.valueOf(site.custId));
        profile.put("CustId", String.valueOf(site.custId));
        profile.putAll(site.profile);
        Map<String, Object> answer = answer(site);
        answer.put("Currentdate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        answer.put("Data", Collections.singletonList(profile));
        answer.put("Data1", site.services);
        answer.put("Data2", site.banners);
        answer.put("Data3", site.gallery);
        answer.put("Data4", Collections.emptyList());
        answer.put("Data5", Collections.emptyList());
        return json(answer);
    }

    private synchronized BackendStub.Response saveEProfile(BackendStub.Request request) throws Exception {
        Map<String, String> params = request.params();
        Site site = site(params.get("TokenId"));
        for (String field : PROFILE_FIELDS) {
            if (params.containsKey(field)) {
                site.profile.put(field, params.get(field));
            }
        }
        String image = store(params.get("ProfileImgFile"), params.get("ProfileImgName"));
        if (image != null) {
            site.profile.put("ProfileImg", image);
            site.profile.put("ProfileImgPath", "miniwebsite/" + image);
        }
        return saved();
    }

    private synchronized BackendStub.Response saveAbout(BackendStub.Request request) {
        Map<String, String> params = request.params();
        site(params.get("TokenId")).profile.put("BusinessAbout", params.get("BusinessAbout"));
        return saved();
    }

    private synchronized BackendStub.Response savePayment(BackendStub.Request request) throws Exception {
        Map<String, String> params = request.params();
        Site site = site(params.get("TokenId"));
        for (String wallet : WALLETS) {
            if (params.containsKey(wallet)) {
                site.profile.put(wallet, params.get(wallet));
            }
            String image = store(params.get(wallet + "Img"), params.get(wallet + "ImgName"));
            if (image != null) {
                site.profile.put(wallet + "Img", image);
            }
        }
        return saved();
    }

    private synchronized BackendStub.Response saveServices(BackendStub.Request request) throws Exception {
        Map<String, String> params = request.params();
        Site site = site(params.get("TokenId"));
        Map<String, String> service = new LinkedHashMap<>();
        String image = store(params.get("file"), params.get("filename"));
        service.put("ServiceId", String.valueOf(nextId++));
        service.put("CustId", String.valueOf(site.custId));
        service.put("Name", params.get("Name"));
        service.put("Description", params.get("Description"));
        service.put("Price", params.get("Price"));
        service.put("OfferPrice", params.get("OfferPrice"));
        service.put("Img", image);
        service.put("ImgPath", image == null ? null : "miniwebsite/" + image);
        // The app sends no service id: a save under the name of one of the user's services
        // (an edit) replaces that service, under its id; a new name adds one.
        for (int i = 0; i < site.services.size(); i++) {
            if (String.valueOf(service.get("Name")).equals(site.services.get(i).get("Name"))) {
                service.put("ServiceId", site.services.get(i).get("ServiceId"));
                site.services.set(i, service);
                return saved();
            }
        }
        site.services.add(service);
        return saved();
    }

    private synchronized BackendStub.Response deleteService(BackendStub.Request request) {
        Map<String, String> params = request.params();
        return deleted(remove(site(params.get("TokenId")).services, "ServiceId", params.get("ServiceId")));
    }

    private synchronized BackendStub.Response saveImage(BackendStub.Request request, boolean banner) throws Exception {
        Map<String, String> params = request.params();
        Site site = site(params.get("TokenId"));
        String image = store(params.get("file"), params.get("filename"));
        if (image == null) {
            return BackendStub.Response.json("{\"Status\":\"400\",\"Success\":\"false\",\"Message\":\"No image\"}");
        }
        Map<String, String> item = new LinkedHashMap<>();
        item.put("ImgId", String.valueOf(nextId++));
        item.put("CustId", String.valueOf(site.custId));
        item.put("Img", image);
        item.put("ImgPath", "miniwebsite/" + image);
        item.put("Category", banner ? "banner" : "gallery");
        (banner ? site.banners : site.gallery).add(item);
        return saved();
    }

    /** DeleteGallery removes a banner or a gallery picture, whichever has the ImgId. */
    private synchronized BackendStub.Response deleteImage(BackendStub.Request request) {
        Map<String, String> params = request.params();
        Site site = site(params.get("TokenId"));
        return deleted(remove(site.banners, "ImgId", params.get("ImgId"))
                || remove(site.gallery, "ImgId", params.get("ImgId")));
    }

    private synchronized BackendStub.Response getEnquiry(BackendStub.Request request) {
        Site site = site(request.params().get("TokenId"));
        Map<String, Object> answer = answer(site);
        answer.put("Data", site.enquiries);
        answer.put("Data1", Collections.emptyList());
        return json(answer);
    }

    private static Map<String, Object> answer(Site site) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("Status", "200");
        answer.put("Message", "Success");
        answer.put("Userid", String.valueOf(site.custId));
        answer.put("Success", "true");
        return answer;
    }

    private static BackendStub.Response json(Object answer) {
        return BackendStub.Response.json(new GsonBuilder().serializeNulls().create().toJson(answer));
    }

    /** Stores Base64 picture data as files/miniwebsite/&lt;id&gt;_&lt;name&gt;; null when there is none. */
    private String store(String base64, String name) throws Exception {
        if (base64 == null || base64.trim().isEmpty()) {
            return null;
        }
        byte[] bytes = Base64.getMimeDecoder().decode(base64);
        String safe = String.valueOf(name).replaceAll("[^A-Za-z0-9._-]", "_");
        String stored = nextId++ + "_" + safe;
        File folder = new File(stub.files, "miniwebsite");
        folder.mkdirs();
        Files.write(new File(folder, stored).toPath(), bytes);
        return stored;
    }

    /** Removes the item whose key holds id, with its picture file; false when there is none. */
    private boolean remove(List<Map<String, String>> items, String key, String id) {
        for (Iterator<Map<String, String>> it = items.iterator(); it.hasNext(); ) {
            Map<String, String> item = it.next();
            if (String.valueOf(id).equals(item.get(key))) {
                it.remove();
                if (item.get("Img") != null) {
                    new File(new File(stub.files, "miniwebsite"), item.get("Img")).delete();
                }
                return true;
            }
        }
        return false;
    }

    private static BackendStub.Response deleted(boolean found) {
        return BackendStub.Response.json(found
                ? "{\"Status\":\"200\",\"Success\":\"true\",\"Message\":\"Deleted\"}"
                : "{\"Status\":\"404\",\"Success\":\"false\",\"Message\":\"Not found\"}");
    }

    private static BackendStub.Response saved() {
        return BackendStub.Response.json("{\"Status\":\"200\",\"Success\":\"true\",\"Message\":\"Saved\"}");
    }
}
