package ai.dordevik.dfx;

/**
 * An integer rating with feedback text, as returned by Frame's rating queries.
 */
public class StarRating {
    public int rating;
    public String feedback;
}
