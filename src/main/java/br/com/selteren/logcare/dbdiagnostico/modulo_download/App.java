/*
 * Registers at application start the high-importance "Atualização" notification channel that
 * AtualizarApp's download notifications post to. Channels exist only from API 26, so older
 * versions skip this step and NotificationCompat ignores the channel id there.
 */
package br.com.selteren.logcare.dbdiagnostico.modulo_download;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

public class App extends Application {
    /**
     * Channel id shared with AtualizarApp; on API 26+ notifications posted under it need this
     * channel to exist first.
     */
    public static final String CANNEL_ATUALIZACAO_ID = "channel_atualizacao";

    @Override
    public void onCreate() {
        super.onCreate();

        createNotificationsChannels();
    }

    private void createNotificationsChannels()  {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel channel1 = new NotificationChannel(
                    CANNEL_ATUALIZACAO_ID,
                    "Atualização",
                    NotificationManager.IMPORTANCE_HIGH
            );

            channel1.setDescription("Notificações sobre atualização do app");

            NotificationManager manager = getSystemService(NotificationManager.class);
            // Repeating this on each start with the same id does not create a second channel.
            manager.createNotificationChannel(channel1);
        }
    }
}
