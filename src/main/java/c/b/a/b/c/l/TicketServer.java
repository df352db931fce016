/*
 * Sends ticket checks to the server over HTTP GET and formats amounts and dates the Italian way.
 * The three verify methods and fetchHome build a URL from a ServerUrls base, adding one
 * URL-encoded query parameter for the verify methods, and pass it to get. get returns the whole
 * response body as one string and leaves parsing to callers. The formatting helpers hold no state
 * and do not touch the network.
 */
package c.b.a.b.c.l;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import e.a.a.ServerUrls;

/**
 * Connettore con il server dei biglietti: verifiche e formati di importi e date.
 */
public class TicketServer {

    /** Verifica per codice del biglietto (vincite immediate). */
    public static String verifyTicketCode(String ticketCode) throws IOException {
        // URLEncoder escapes reserved characters, so a code containing '&' or '=' cannot add
        // parameters; a null code throws NullPointerException before any connection opens.
        return get(ServerUrls.ticketCodeUrl + "?code=" + URLEncoder.encode(ticketCode, "UTF-8"));
    }

    /** Verifica per QR code. */
    public static String verifyQrCode(String qrCode) throws IOException {
        return get(ServerUrls.qrCodeUrl + "?qrcode=" + URLEncoder.encode(qrCode, "UTF-8"));
    }

    /** Verifica per numero seriale. */
    public static String verifySerial(String serial) throws IOException {
        return get(ServerUrls.serialUrl + "?serial=" + URLEncoder.encode(serial, "UTF-8"));
    }

    /** Dati della home. */
    public static String fetchHome() throws IOException {
        return get(ServerUrls.homeUrl);
    }

    /** Importo in centesimi all'italiana, es. 123456 -> "1.234,56". */
    public static String formatCents(long cents) {
        // valueOf(cents, 2) reads the long as hundredths with no floating point, so 100000 becomes
        // 1000.00 and prints as "1.000,00"; 5 prints as "0,05".
        return new DecimalFormat("#,##0.00", DecimalFormatSymbols.getInstance(Locale.ITALY)).format(BigDecimal.valueOf(cents, 2));
    }

    /** Data dd/MM/yyyy. */
    public static String formatDate(long millis) {
        return new SimpleDateFormat("dd/MM/yyyy", Locale.ITALY).format(new Date(millis));
    }

    /** Data e ora dd/MM/yyyy HH:mm. */
    public static String formatDateTime(long millis) {
        return new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.ITALY).format(new Date(millis));
    }

    public static String get(String path) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(path).openConnection();
        conn.setReadTimeout(10000);
        conn.setConnectTimeout(15000);
        // Lines are appended without separators, so line breaks are dropped; a status of 400 or
        // more makes getInputStream throw IOException.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"))) {
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            return sb.toString();
        }
    }
}
