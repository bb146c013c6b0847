package unnamed;

/**
 * Endpoints of the app's content server. The base URL is read from the system property
 * "content.server.url" (for a run against a local server) and defaults to the real host.
 */
public final class ApiConstants {

    public static final String BASE_URL = System.getProperty("content.server.url", "https://backend.example/api/public/api/");

    public static final String SESSION_TOKEN_URL = BASE_URL + "doLoginForGuest";
    public static final String SESSION_URL = SESSION_TOKEN_URL;
    public static final String SESSION_TOKEN_API = SESSION_TOKEN_URL;
    public static final String sessionTokenUrl = SESSION_TOKEN_URL;

    public static final String HOME_URL = BASE_URL + "getHomePageDetail";
    public static final String TEMPLATE_LIST_URL = BASE_URL + "getTemplatesByCollectionId";
    public static final String templateDetailsUrl = BASE_URL + "getJsonData";
    public static final String CATEGORY_WITH_SAMPLE_URL = BASE_URL + "getCatalogsWithSample";
    public static final String CATEGORY_LIST_URL = BASE_URL + "getAllCatalogs";
    public static final String SYNC_CATALOG_URL = BASE_URL + "getDeletedCatalogIds";
    public static final String CATALOG_URL = BASE_URL + "getCatalogContent";
    public static final String CATALOG_LIST_URL = CATALOG_URL;
    public static final String CATEGORIES_API_NAME = BASE_URL + "getCategories";
    public static final String CATALOG_IMAGES_URL = BASE_URL + "getImagesByCatalogId";
    public static final String TAG_LIST_URL = BASE_URL + "getTags";
    public static final String TAG_LIST_API = TAG_LIST_URL;
    public static final String SEARCH_TEMPLATES_API = BASE_URL + "searchTemplates";
    public static final String STICKER_SEARCH_URL = BASE_URL + "searchContent";
    public static final String JSON_LIST_URL = BASE_URL + "getJsonList";
    public static final String JSON_DETAIL_URL = templateDetailsUrl;
    public static final String BLOGS_URL = BASE_URL + "getBlogs";
    public static final String BLOG_LIST_URL = BLOGS_URL;
    public static final String BLOG_CONTENT_API = BASE_URL + "getBlogContent";
    public static final String FONT_BASE_URL = BASE_URL + "files/fonts/";
    public static final String IMAGE_BASE_URL = BASE_URL + "files/resource/";
    public static final String TUTORIAL_URL = BASE_URL + "files/tutorial.html";
    public static final String VIDEO_TUTORIAL_URL = TUTORIAL_URL;

    /** Where a template's files lie until the server names its own prefix_url. */
    public static String prefixUrl = BASE_URL + "files/";
    /** Set from the prefix_url of a template's details before its files are fetched. */
    public static String resourceUrl = IMAGE_BASE_URL;
    public static String fontUrl = FONT_BASE_URL;

    /** Socket timeout of every request, in milliseconds. */
    public static final Integer REQUEST_TIMEOUT = 60000;
    public static final Integer TIMEOUT = REQUEST_TIMEOUT;
    public static final Integer TIMEOUT_MS = REQUEST_TIMEOUT;
    public static final int API_TIMEOUT = REQUEST_TIMEOUT;
    public static final int RETRY_COUNT = REQUEST_TIMEOUT;
    public static final int timeout = REQUEST_TIMEOUT;

    /** Platform id sent with search requests (1 = Android). */
    public static final Integer PLATFORM = 1;
    /** Orientation argument of each catalog tab. */
    public static final int SAMPLE_LIST_ARG = 1;
    public static final int maxImageListSize = 10;
    public static final int TEST_SUITE_TAP_COUNT = 10;
    public static final int DISABLE_INTERVAL_TAP_COUNT = 20;
    public static final String PLACEHOLDER = "";
    public static final String API_TAG = "";
}
