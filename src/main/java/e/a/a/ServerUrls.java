/*
 * Collects the app version and the server endpoints used by the tasks as mutable static strings.
 */
package e.a.a;

public class ServerUrls {

    public static String appVersion = "1.6";
    /**
     * appVersion is concatenated here once, at class initialisation, so later changes to
     * appVersion do not reach versionUrl.
     */
    public static String versionUrl = "http://www.draws-portal.example/apps/android/app/?version=" + appVersion;
    public static String bannerBaseUrl = "http://www.banner-service.example/public/lottomania/images/advbanner/";
    public static String bannerUrl = "http://www.banner-service.example/advbanner/AdvBannerByNomeAppESource.aspx?nome_app=BRAVANO&source=Android";
    /**
     * The URL ends in id=, so a banner id can be appended to it.
     */
    public static String defaultBannerUrl = "http://www.banner-service.example/advbanner/default.aspx?id=";
    public static String defaultAdvUrl = "http://www.draws-portal.example/apps/android/app/default_adv.asp";

    /**
     * ResultReportTask passes this URL to VerificationLogSender together with the serial and the
     * device ID.
     */
    public static String verifyLogUrl = "https://www.ticket-check.example/api_mobile/android/biglietti/log_verifica.php";

    /**
     * HomeDataTask appends the androidID and version query parameters to this URL.
     */
    public static String accessLogUrl = "http://www.ticket-check.example/api_mobile/android/user/log_access.php";

    public static String ticketCodeUrl = "https://www.ticket-check.example/api_mobile/android/biglietti/verifica_codice.php";
    public static String qrCodeUrl = "https://www.ticket-check.example/api_mobile/android/biglietti/verifica_qrcode.php";
    public static String serialUrl = "https://www.ticket-check.example/api_mobile/android/biglietti/verifica_seriale.php";
    public static String homeUrl = "https://www.ticket-check.example/api_mobile/android/biglietti/home.php";
    public static String tokenUrl = "http://www.app-backend.example/api_mobile/android/user/token.php";

}
