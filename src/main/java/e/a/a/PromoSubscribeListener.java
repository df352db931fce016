package e.a.a;

/**
 * Registra nel log l'esito dell'iscrizione al topic Promo.
 */
public class PromoSubscribeListener extends AllDeviceSubscribeListener {

    public PromoSubscribeListener(PrefsHelper prefsHelper) {
        super(prefsHelper);
        topic = "Promo";
    }
}
