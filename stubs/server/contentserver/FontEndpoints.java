// Stand-in for the font picker's font server (it can't be had), joined to ContentServer.
package contentserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.Predicate;

/**
 * Stand-in for the font server of the font picker (com.talrono.obfontpicker), joined to
 * ContentServer: the endpoints that unnamed.FontManager names (getFontCatalogs,
 * getFontsByCatalogId, searchFontCatalogs, getFontTags) over stubs/data/content/fonts.json. The
 * font files themselves are ContentServer's files/fonts/ (copies of a font the machine has).
 * Catalogs are filtered and paged like the content lists; a catalog's fonts get their download URL.
 */
final class FontEndpoints {
    private final JsonObject fonts;

    FontEndpoints(Path dataDir) throws IOException {
        fonts = JsonParser.parseString(Files.readString(dataDir.resolve("fonts.json"))).getAsJsonObject();
    }

    /** The data part of the answer to font endpoint name, or null when name is not one. */
    JsonObject answer(String name, JsonObject request, String filesUrl) {
        JsonObject data = new JsonObject();
        switch (name) {
            case "getFontCatalogs":
            case "searchFontCatalogs":
                ContentServer.page(data, "result", select("catalogs", ContentServer.filter(request), filesUrl), request);
                return data;
            case "getFontsByCatalogId": {
                int id = request.get("catalog_id").getAsInt();
                JsonArray found = select("catalogs", c -> c.get("catalog_id").getAsInt() == id, filesUrl);
                data.add("result", found.size() == 0 ? new JsonArray() : found.get(0).getAsJsonObject().getAsJsonArray("font_list"));
                return data;
            }
            case "getFontTags":
                ContentServer.page(data, "tag_list", select("tags", t -> true, filesUrl), request);
                return data;
            default:
                return null;
        }
    }

    private JsonArray select(String list, Predicate<JsonObject> filter, String filesUrl) {
        JsonArray selected = new JsonArray();
        for (JsonElement item : fonts.getAsJsonArray(list)) {
            JsonObject copy = item.getAsJsonObject().deepCopy();
            if (!filter.test(copy)) {
                continue;
            }
            if (copy.has("font_list")) {
                for (JsonElement font : copy.getAsJsonArray("font_list")) {
                    JsonObject f = font.getAsJsonObject();
                    f.addProperty("catalog_id", copy.get("catalog_id").getAsInt());
                    f.addProperty("font_url", filesUrl + "fonts/" + f.get("font_file").getAsString());
                }
            }
            selected.add(copy);
        }
        return selected;
    }
}
