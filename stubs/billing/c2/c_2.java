/*
 * Stand-in for Google Play Billing's client, and for the Play Store behind it (the Play Store is
 * not on this machine), under the shrunk names GoogleStore uses. The store's side is set only by a
 * test's own call: the catalogue of product JSON by id, whether the service can be reached, and
 * payingState, the purchaseState that a billing flow's new purchase gets (null: the user does not
 * pay). Owned purchases stay, by token, until consumed. Answers come on the main thread; the owned
 * purchases query runs on the client's executor.
 */
package c2;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;

import org.json.JSONException;
import org.json.JSONObject;

public class c_2 extends b_2 {
    static final String TAG = "PlayBilling";

    public static final Map<String, String> catalogue = new LinkedHashMap<>();
    public static final Map<String, Purchase> owned = new LinkedHashMap<>();
    public static boolean serviceAvailable = true;
    public static Integer payingState = null;

    public final Object a_4 = new Object();
    // Connection state: 0 disconnected, 1 connecting, 2 connected, 3 closed.
    public int b;
    // Set by a client that is ready without a connection; this one never is.
    public boolean y;

    private final Context mContext;
    private final o mPurchasesListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "PlayBillingLibrary");
        thread.setDaemon(true);
        return thread;
    });

    public c_2(x5.d_2 pendingPurchasesParams, Context context, o purchasesListener, a_2 builder) {
        mContext = context;
        mPurchasesListener = purchasesListener;
    }

    public c_2(x5.d_2 pendingPurchasesParams, Context context, a_2 builder) {
        this(pendingPurchasesParams, context, null, builder);
    }

    public boolean o() {
        synchronized (a_4) {
            return b == 2;
        }
    }

    @Override
    public void d(d_2 listener) {
        synchronized (a_4) {
            b = 1;
        }
        Log.i(TAG, "connecting");
        mHandler.post(() -> {
            synchronized (a_4) {
                b = serviceAvailable ? 2 : 0;
            }
            listener.onBillingSetupFinished(serviceAvailable ? new h_2(0, "") : new h_2(3, "Billing service unavailable on device."));
        });
    }

    @Override
    public void c(p_2 params, m_2 listener) {
        List<l_2> found = new ArrayList<>();
        List<s_2> unfetched = new ArrayList<>();
        for (Object product : params.a) {
            String productId = ((q_2) product).a;
            try {
                if (catalogue.containsKey(productId)) {
                    found.add(new l_2(catalogue.get(productId)));
                    continue;
                }
            } catch (JSONException e) {
                Log.w(TAG, "catalogue entry " + productId + ": " + e.getMessage());
            }
            unfetched.add(new s_2(productId, 4));
        }
        mHandler.post(() -> listener.onProductDetailsResponse(new h_2(0, ""), new r_2(found, unfetched)));
    }

    @Override
    public h_2 b(Activity activity, f_2 params) {
        String productId = ((e_2) params.c.get(0)).a.c;
        for (Purchase purchase : owned.values()) {
            if (purchase.a().contains(productId)) {
                mHandler.post(() -> mPurchasesListener.onPurchasesUpdated(new h_2(7, "Item is already owned."), null));
                return new h_2(0, "");
            }
        }
        if (payingState == null) {
            mHandler.post(() -> mPurchasesListener.onPurchasesUpdated(new h_2(1, "User canceled."), null));
            return new h_2(0, "");
        }
        try {
            String token = UUID.randomUUID().toString();
            Purchase purchase = new Purchase(new JSONObject().put("orderId", "GPA." + UUID.randomUUID())
                    .put("packageName", mContext.getPackageName()).put("productId", productId)
                    .put("purchaseTime", System.currentTimeMillis()).put("purchaseState", payingState)
                    .put("purchaseToken", token).put("quantity", 1).toString(), "");
            owned.put(token, purchase);
            mHandler.post(() -> mPurchasesListener.onPurchasesUpdated(new h_2(0, ""), List.of(purchase)));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return new h_2(0, "");
    }

    @Override
    public void a(i_2 consumeParams, j_2 listener) {
        Purchase consumed = owned.remove(consumeParams.e);
        h_2 result = consumed != null ? new h_2(0, "") : new h_2(8, "Item is not owned by the user.");
        mHandler.post(() -> listener.onConsumeResponse(result, consumeParams.e));
    }

    // The owned purchases, as the query on the executor answers them.
    List<Purchase> ownedPurchases() {
        return new ArrayList<>(owned.values());
    }

    public static Future<?> f(Callable<?> task, long timeoutMillis, Runnable onTimeout, Handler handler,
            ExecutorService executor) {
        try {
            Future<?> future = executor.submit(task);
            handler.postDelayed(() -> {
                if (!future.isDone()) {
                    future.cancel(true);
                    onTimeout.run();
                }
            }, timeoutMillis);
            return future;
        } catch (RejectedExecutionException e) {
            return null;
        }
    }

    public Handler q() {
        return mHandler;
    }

    public ExecutorService e() {
        return mExecutor;
    }

    public h_2 t() {
        return new h_2(-1, "Service connection is disconnected.");
    }

    public void y(int reason, int type, h_2 result) {
        Log.w(TAG, "billing error " + reason + " in operation " + type + ": " + result.a + " " + result.c);
    }
}
