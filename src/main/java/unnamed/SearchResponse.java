package unnamed;

/**
 * Reply of the template search: one page of matching templates, as the template list gives it.
 */
public class SearchResponse extends JsonListResponse {
}
