// Stand-in for flutter_background_service's BackgroundService: keeps the data handed to it.
package id.flutter.flutter_background_service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class BackgroundService extends Service {
    public final List<JSONObject> received = new ArrayList<>();

    public static void a(BackgroundService service, JSONObject data) {
        service.received.add(data);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
