/*
 * Builds one shared w0_2 at class load from a list of v0 instances chosen by device name, brand
 * and model; create hands each request to it.
 */
package viewmodel.compat;

import android.os.Build;

import java.util.ArrayList;
import java.util.Locale;

import z.v0;
import z.w0_2;

public final class ViewModelFactories {
    public static final w0_2 FACTORY;

    static {
        ArrayList arrayList = new ArrayList();
        // Lowercased with the default locale, so only lowercase entries in DEVICES can match.
        if (DeviceViewModel.DEVICES.contains(Build.DEVICE.toLowerCase(Locale.getDefault()))) {
            arrayList.add(new DeviceViewModel());
        }
        boolean listedSamsungModel = false;
        if (("HUAWEI".equalsIgnoreCase(Build.BRAND) && "SNE-LX1".equalsIgnoreCase(Build.MODEL)) || ("HONOR".equalsIgnoreCase(Build.BRAND) && "STK-LX1".equalsIgnoreCase(Build.MODEL))) {
            arrayList.add(new EmptyViewModel());
        }
        // Both sides are uppercased with Locale.US, so the brand matches in any case and only
        // uppercase MODELS entries can match.
        if (Build.BRAND.toUpperCase(Locale.US).equals("SAMSUNG") && SamsungViewModel.MODELS.contains(Build.MODEL.toUpperCase(Locale.US))) {
            listedSamsungModel = true;
        }
        if (listedSamsungModel) {
            arrayList.add(new SamsungViewModel());
        }
        FACTORY = new w0_2(arrayList);
    }

    public static <T extends v0> T create(Class<T> cls) {
        return (T) FACTORY.b(cls);
    }
}
