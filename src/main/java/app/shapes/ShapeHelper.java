/*
 * Gathers unrelated helpers: a one-entry static list cache shared by get, put and clear;
 * Context-based factories that each build a fresh repository, service or router chain; L* and
 * channel-to-luminance color math; byte range checks; and reflective writes to a View's frame and
 * visibility flags. Cache entries and reflection handles live in static fields, so every instance
 * shares them, including the four singletons and CornerShape objects. Each reflective lookup runs
 * once.
 */
package app.shapes;

import android.content.Context;
import android.util.Log;
import android.view.View;

import a0.ImageLoader;
import a4.StringBuilderFactory;
import app.list.ListProviderFactory;
import dh.ContentRepository;
import app.calls.CallCoinsRepository;
import e6.RouteSource;
import app.ui.base.ContentContext;
import app.data.PaymentDataSource;
import app.coins2.StoreCoinRepository;
import helper.ContextWrapperHelper;
import app.auth.session.ContextualView;
import m4.ContentDataSource;
import app.user.RepositoryFactory;
import app.user.UserUpdateService;
import app.store2.PaymentRepository;
import app.cache2.ListCache;
import app.data.DataSourceFactory;
import app.permission2.ContextHolder;
import s0.ListSettings;
import sm.ListRepository;
import app.cache3.CacheProvider;
import app.cache3.NotificationLoader;
import app.home2.Router;
import store.ContextStore;
import notifications.ContextComponent;

import com.google.android.gms.common.api.Status;
import com.google.firebase.messaging.FirebaseMessagingRegistrar;

import ga.na_2;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.util.AbstractMap;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import r8.w0_2;

import ra.m2_2;
import ra.n2_2;
import ra.o2_2;

import ads.core.ap_2;
import ads.core.k20;
import ads.core.or;
import ads.core.ur;
import ads.core.vr;
import kotlin.jvm.internal.Intrinsics;

public class ShapeHelper implements y3.d_2, k20, uf.Cache, base.Cache, q5.e_2, wc.f, m2_2, se.j_2, k9.l_2, mf.c_2
{
  /**
   * put sets both fields, clear nulls both, and get returns cachedValues only when cacheId equals
   * the requested id.
   */
  public static String cacheId;
  public static List cachedValues;
  public static final ShapeHelper instance;
  /**
   * Framework attribute ids, assigned by the second static block, which runs after the first
   * because static blocks run in textual order.
   */
  public static final int[] drawableAttrs;
  public static final int[] idDrawableAttrs;
  public static final int[] animatedSelectorAttrs;
  public static final ShapeHelper instanceTwo;
  public static final ShapeHelper instanceThree;
  public static final ShapeHelper instanceFour;
  public static final float[][] rgbToLms;
  public static final float[][] lmsToRgb;
  public static final float[] whitePoint;
  public static final float[][] rgbToXyz;

  public ShapeHelper() {}

  public ShapeHelper(or value) {}

  /**
   * Masking with 0xf keeps the sign-extended shift of a negative byte in 0–15, so (byte) 0xAB
   * indexes oc.b_2.j at 10 and then 11.
   */
  public static final String byteToHex(byte value)
  {
    char[] chars;
    chars = new char[]{oc.b_2.j[value >> 4 & 0xf], oc.b_2.j[value & 0xf]};
    return new String(chars);
  }

  /**
   * Like every create* factory here, this throws on a null context and builds a new chain on each
   * call, so a caller must keep the result to share it.
   */
  public static final NotificationLoader createStorage(Context context)
  {

    Intrinsics.checkNotNullParameter(context, "context");
    ContextStore store = new ContextStore(context, 0);
    return new NotificationLoader(new CacheProvider(store));
  }

  static {
    // Four distinct objects; with no instance fields, they differ only by identity.
    instance = new ShapeHelper();
    instanceTwo = new ShapeHelper();
    instanceThree = new ShapeHelper();
    instanceFour = new ShapeHelper();
    rgbToLms = new float[][]{
        {0.401288F, 0.650173F, -0.051461F},
        {-0.250268F, 1.204414F, 0.045854F},
        {-0.002079F, 0.048952F, 0.953127F},
    };
    lmsToRgb = new float[][]{
        {1.8620678F, -1.0112547F, 0.14918678F},
        {0.38752654F, 0.62144744F, -0.00897398F},
        {-0.0158415F, -0.03412294F, 1.0499644F},
    };
    whitePoint = new float[]{95.047F, 100.0F, 108.883F};
    rgbToXyz = new float[][]{
        {0.41233894F, 0.35762063F, 0.18051042F},
        {0.2126F, 0.7152F, 0.0722F},
        {0.01932141F, 0.11916382F, 0.9503448F},
    };

  }

  @Override
  public void a_6(Object value)
  {
    // Any argument that is not a vr throws ClassCastException.
    ur eventSession = (ur) value;
    w0_2.k("Ending javascript session.");
    vr eventSessionWrapper = (vr) eventSession;
    // Each String key and ap_2 listener goes to a.c0, and b is cleared only after the loop so it
    // is not changed while it is being iterated.
    Iterator iterator = eventSessionWrapper.b.iterator();

    while (iterator.hasNext()) {
      AbstractMap.SimpleEntry eventListenerEntry = (AbstractMap.SimpleEntry) iterator.next();
      w0_2.k("Unregistering eventhandler: " + eventListenerEntry.getValue().toString());
      eventSessionWrapper.a.c0((String) eventListenerEntry.getKey(), (ap_2) eventListenerEntry.getValue());
    }

    eventSessionWrapper.b.clear();
  }

  @Override
  public Exception b(Status status)
  {
    // Code 8 maps to oc.g_2; every other code, success included, maps to oc.c_2.
    return status.getStatusCode() == 8 ? new oc.g_2(status) : new oc.c_2(status);
  }

  @Override
  public nf.b_2 c(String contents, mf.a_2 encodeCharset, Map map)
  {

    // Every call throws IllegalArgumentException, naming QR_CODE for non-empty contents; null
    // contents fail on isEmpty.
    mf.a_2 encoding = mf.a_2.QR_CODE;
    if (!contents.isEmpty()) {
      throw new IllegalArgumentException("Can only encode DATA_MATRIX, but got " + encoding);
    } else {
      throw new IllegalArgumentException("Found empty contents");
    }

  }

  // Returns the cached list only when it was stored under the same id and is not empty.
  @Override
  public Object get(String string)
  {

    // A null id throws; a null cacheId simply fails the equality test.
    Intrinsics.checkNotNullParameter(string, "id");
    if (Intrinsics.areEqual(cacheId, string)) {
      Collection values = ShapeHelper.cachedValues;
      // Xor with true negates the flag, so an empty stored list is returned as null, the same as a
      // miss.
      boolean present = values == null || values.isEmpty();
      present ^= true;
      if (present) {
        return ShapeHelper.cachedValues;
      }
    }

    return null;
  }

  @Override
  public void put(String string, Object any)
  {
    List value = (List) any;


    Intrinsics.checkNotNullParameter(string, "id");
    // A null list keeps the current entry; otherwise the new pair replaces it, so only one id is
    // held at a time.
    if (value != null) {
      ShapeHelper.cacheId = string;
      ShapeHelper.cachedValues = value;
    }

  }

  @Override
  public void clear()
  {
    // After this, get misses for every id until the next non-null put.
    ShapeHelper.cachedValues = null;
    ShapeHelper.cacheId = null;
  }

  static {
    drawableAttrs = new int[]{android.R.attr.dither, android.R.attr.visible, android.R.attr.variablePadding,
        android.R.attr.constantSize, android.R.attr.enterFadeDuration, android.R.attr.exitFadeDuration};
    idDrawableAttrs = new int[]{android.R.attr.id, android.R.attr.drawable};
    animatedSelectorAttrs = new int[]{android.R.attr.drawable, android.R.attr.toId, android.R.attr.fromId,
        android.R.attr.reversible};
  }

  @Override
  public Object q()
  {
    // A new, empty map on each call.
    return new ConcurrentHashMap();
  }

  @Override
  public Object h()
  {
    n2_2 repositoryHelper = o2_2.b;
    return na_2.b.h().R();
  }

  @Override
  public Object r(wc.c_2 container)
  {
    // Delegates to the registrar's component lambda with the given container.
    return FirebaseMessagingRegistrar._lambda$getComponents$0$FirebaseMessagingRegistrar(container);
  }

  @Override
  public boolean k(Object object, File file, y3.i_2 options)
  {
    ByteBuffer data = (ByteBuffer) object;
    boolean success = false;
    try {
      u4.a_2.b(data, file);
      success = true;
    } catch (IOException e) {
      // Level 3 is Log.DEBUG, so the failure is logged only when that level is enabled, and it is
      // reported as false.
      if (Log.isLoggable("ByteBufferEncoder", 3)) {
        Log.d("ByteBufferEncoder", "Failed to write data", e);
      }
    }

    return success;
  }

  @Override
  public Object apply(Object object)
  {
    // Throws ClassCastException unless the object is a byte[]; null passes through.
    return byte[].class.cast(object);
  }

  public static final CallCoinsRepository createDmHelper(Context context)
  {
    Intrinsics.checkNotNullParameter(context, "context");
    RepositoryFactory factory = new RepositoryFactory(new ContextWrapperHelper(context, 4));
    CallCoinsRepository repository = new CallCoinsRepository(factory);
    return repository;
  }

  public static final ListRepository createSmHelper(Context context)
  {
    Intrinsics.checkNotNullParameter(context, "context");
    ContextualView view = new ContextualView(context, 3);
    ListProviderFactory factory = new ListProviderFactory(view, ImageLoader.DEFAULT, ListSettings.DEFAULT);
    ListRepository repository = new ListRepository(factory);
    return repository;
  }

  public static final PaymentRepository createNlHelper(Context context)
  {
    Intrinsics.checkNotNullParameter(context, "context");
    ContextHolder holder = new ContextHolder(context);
    PaymentDataSource source = new PaymentDataSource(holder);
    PaymentRepository repository = new PaymentRepository(source);
    return repository;
  }

  public static final StoreCoinRepository createGlHelper(Context context)
  {
    Intrinsics.checkNotNullParameter(context, "context");
    // Passes 1 to ContextStore where createStorage passes 0.
    ContextStore store = new ContextStore(context, 1);
    StoreCoinRepository repository = new StoreCoinRepository(new DataSourceFactory(store));
    return repository;
  }

  public static final ContentRepository createDhHelper(Context context)
  {
    Intrinsics.checkNotNullParameter(context, "context");
    ContentDataSource source = new ContentDataSource(new ContentContext(context, 0));
    ContentRepository repository = new ContentRepository(source);
    return repository;
  }

  public static final UserUpdateService createNhHelper(Context context)
  {
    Intrinsics.checkNotNullParameter(context, "context");
    ContextWrapperHelper wrapper = new ContextWrapperHelper(context, 1);
    // Receives ListCache.INSTANCE rather than a new cache.
    RepositoryFactory factory = new RepositoryFactory(ListCache.INSTANCE, wrapper, 0);
    UserUpdateService service = new UserUpdateService(factory);
    return service;
  }

  public boolean isCornerShape()
  {
    // False for the four singletons; true only for CornerShape objects.
    return this instanceof CornerShape;
  }

  public static final Router createUhHelper(Context context)
  {
    Intrinsics.checkNotNullParameter(context, "context");
    RouteSource source = new RouteSource(new ContextComponent(context, 1));
    Router router = new Router(source);
    return router;
  }

  public void lineToStart(float shapePathAngle, float shapePathPrevWidth, float shapePathPrevHeight, m_2 shapePath)
  {
    // Uses only the first argument, with y set to 0; CornerShape overrides this.
    shapePath.e(shapePathAngle, 0f);
  }

  // Converts an L* value to a gray ARGB color through the XYZ space.
  public static int lstarToArgb(float lstar) {
    boolean z;
    boolean x;
    // -16777216 is 0xFF000000 and -1 is 0xFFFFFFFF, so L* below 1 gives opaque black and L* above
    // 99 gives opaque white.
    if (lstar < 1.0f) {
      return -16777216;
    }
    if (lstar > 99.0f) {
      return -1;
    }
    float fy = (lstar + 16.0f) / 116.0f;
    float fx = fy;
    float fz = fy;
    // The L* > 8 cutoff matches the f³ > 0.008856452 tests below, and for L* from 1 to 8 every
    // branch gives L* / 903.2963, so fx, fy and fz end equal up to float rounding.
    if (lstar > 8.0f) {
      fy *= fy * fy;
    } else {
      fy = lstar / 903.2963f;
    }
    if ((fx * fx * fx) > 0.008856452f) {
      x = true;
    } else {
      x = false;
    }
    fx = x ? fx * fx * fx : ((116.0f * fx) - 16.0f) / 903.2963f;

    if ((fz * fz * fz) > 0.008856452f) {
      z = true;
    } else {
      z = false;
    }

    fz = z ? fz * fz * fz : ((116.0f * fz) - 16.0f) / 903.2963f;
    float[] scaledWhitePoint = whitePoint;
    // For L* = 50, f = 66/116 ≈ 0.569 and f³ ≈ 0.1842, giving X ≈ 17.51, Y ≈ 18.42 and Z ≈ 20.06.
    return z0.a_2.a(fx * scaledWhitePoint[0], fy * scaledWhitePoint[1], fz * scaledWhitePoint[2]);
  }

  public static float midLstar() {
      // (66 / 116)³ × 100 ≈ 18.42, which is the Y that lstarToArgb derives for L* = 50.
      return (float) Math.pow(((50.0f + 16.0) / 116.0), 3.0) * 100.0f;
  }

  public static float argbToLuminance(int component) {
    // Takes one 0–255 channel, not a packed color: 255 gives 100, 128 gives about 21.6, and 10
    // falls in the linear branch at about 0.30.
    float r = (component / 255f) <= 0.04045f ?
          (component / 255f) / 12.92f : (float) (Math.pow(((component / 255f) + 0.055f) / 1.055f, 2.4f));
    return r * 100.0f;
  }

  public static final boolean regionMatches(byte[] a, int aOffset, byte[] b, int bOffset, int byteCount)
  {
    Intrinsics.checkNotNullParameter(a, "a");
    Intrinsics.checkNotNullParameter(b, "b");
    // A byteCount of zero or less returns true without reading either array; ranges are not
    // bounds-checked, so an overrun throws ArrayIndexOutOfBoundsException.
    if (byteCount > 0) {
      int index = 0;
      while (true) {
        // Stops at the first mismatch; a = {1, 2, 3} from offset 1 against b = {2, 3} from offset
        // 0 matches for 2 bytes.
        int next = index + 1;
        if (a[index + aOffset] != b[index + bOffset]) {
          return false;
        }

        if (next >= byteCount) {
          break;
        }

        index = next;
      }
    }

    return true;
  }

  public static final void checkBounds(long size, long offset, long byteCount)
  {
    // OR-ing offset and byteCount gives a negative result if either is negative, and comparing
    // size − offset avoids overflow in offset + byteCount. With size 10 and offset 4, byteCount 6
    // passes and 7 throws.
    if ((offset | byteCount) >= 0L && offset <= size && size - offset >= byteCount) {
      return;
    }
    throw new ArrayIndexOutOfBoundsException(StringBuilderFactory.create("size=", size, " offset=").append(offset)
        .append(" byteCount=").append(byteCount).toString());
  }

  /**
   * Each fetched flag turns true after the first attempt even when it fails, so a missing member
   * is never looked up again.
   */
  public static boolean viewFlagsFetched;
  public static Field viewFlagsField;
  public static boolean setFrameFetched;
  public static Method setFrameMethod;

  // Looks up the hidden View.setFrame method once and calls it through reflection.
  public void setViewFrame(View view, int i, int i2, int i3, int i4)
  {
    if (!setFrameFetched) {
      try {
        Method declaredMethod = View.class.getDeclaredMethod("setFrame", new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE});
        setFrameMethod = declaredMethod;
        declaredMethod.setAccessible(true);
      } catch (NoSuchMethodException e) {
        Log.i("ViewUtilsBase", "Failed to retrieve setFrame method", e);
      }
      setFrameFetched = true;
    }

    if (setFrameMethod != null) {
      // IllegalAccessException is ignored; an exception thrown inside setFrame is rethrown as its
      // cause wrapped in RuntimeException.
      try {
        Method method = setFrameMethod;
        method.invoke(view, i, i2, i3, i4);
      }
      catch (IllegalAccessException e2) {

      }
      catch (InvocationTargetException e3) {
        throw new RuntimeException(e3.getCause());
      }
    }
  }

  // Replaces the visibility bits (0xc) of the hidden View.mViewFlags field.
  public void setViewVisibility(View view, int i)
  {
    if (!viewFlagsFetched) {
      try {
        Field declaredField = View.class.getDeclaredField("mViewFlags");
        viewFlagsField = declaredField;
        declaredField.setAccessible(true);
      }
      catch (NoSuchFieldException e) {
        Log.i("ViewUtilsBase", "fetchViewFlagsField: ");
      }
      viewFlagsFetched = true;
    }

    if (viewFlagsField != null) {
      try {
        int flags = viewFlagsField.getInt(view);
        // -13 is ~0xc, so bits 2 and 3 are cleared before i is OR-ed in unmasked; flags 0x15 with
        // i = 8 give 0x19.
        viewFlagsField.setInt(view, i | (flags & (-13)));
      }
      catch (IllegalAccessException e2) {

      }
    }
  }
}
