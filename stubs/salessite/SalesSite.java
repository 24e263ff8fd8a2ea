// Stand-in for the sales site, a sign-in service that cannot be had here. It answers a records URL
// with one of the two pages beside this file: today's records when the URL's fromDate lies within
// the last 24 hours, yesterday's for an earlier date.
package salessite;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SalesSite {

    private static final Pattern FROM_DATE = Pattern.compile("[?&]fromDate=(\\d+)");

    /**
     * The page's html, read from stubs/salessite, the folder of this file, under the project root.
     */
    public static String page(String url) throws IOException {
        Matcher matcher = FROM_DATE.matcher(url);
        if (!matcher.find()) {
            throw new IOException("Not a records URL: " + url);
        }
        boolean today = Long.parseLong(matcher.group(1)) > System.currentTimeMillis() - 24 * 60 * 60 * 1000L;
        return new String(Files.readAllBytes(Paths.get("stubs", "salessite", today ? "today.html" : "yesterday.html")), StandardCharsets.UTF_8);
    }
}
