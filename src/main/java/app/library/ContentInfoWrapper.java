/*
 * Wraps one untyped delegate object and gives it a role chosen by the int kind. That role can be a
 * content-info builder or value, a ranking-response callback, a crash-report step, a connection
 * callback or a holder for a collection or HTTP client. The constructors set kind and store a
 * delegate of the matching runtime type. Most interface methods cast delegate to that type and
 * forward the call. Methods such as onResponse, onFailure(Call, Throwable), then and toString
 * switch on kind to pick a branch. Calling a method that does not fit the instance's kind fails
 * with a ClassCastException at the cast.
 */
package app.library;

import access.NodeInfo;
import access.NodeProviderApi26;
import access.NodeProviderLegacy;

import analytics.EventConnectorImpl;

import api.FeedbackApi;

import app.callback.BundleCallback;
import app.callback.KeyedBundleCallback;
import app.ui.PlayerRankScreen;
import app.ui.RankingActivity;
import app.ui.RankingAdapter;

import collection.CompactMap;

import config.AppLinks;

import connect.ConnectionFailureHandler;
import connect.ConnectionStateHandler;

import content.ContentBuilder;
import content.ContentCompat;
import content.ContentHelpers;
import content.ContentPayload;

import core.CipherConfig;

import crash.Awaiter;
import crash.CrashController;
import crash.CrashCore;
import crash.LogHandler;
import crash.LogTask;
import crash.UncaughtExceptionTask;

import di.InstanceFactory;
import di.InstanceSource;

import handlers.HandlerRegistry;

import input.PlatformContentInfo;

import interceptor.ApiInterceptor;

import listeners.CallbackAdapter;

import model.Settings;

import net.ApiSource;

import remote.ConnectionEvents;
import remote.FailureListener;
import remote.ProgressListener;
import remote.RemoteClient;

import service.Backend;
import service.BackendWrapper;

import settings.SettingsProvider;

import status.ConnectionStatus;

import support.ControllerRef;

import tasks.Promise;
import tasks.PromiseImpl;
import tasks.SuccessHandler;
import tasks.Tasks;

import util.ThreadGuard;

import widget.WidgetHost;

import work.ContinuationAdapter;

import worker.SerialWorker;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.ContentInfo;
import android.view.LayoutInflater;
import android.view.View;

import com.google.gson.Gson;
import com.truemindgame.quizlogobasketball.QuizLogoBasketballApplication;
import com.truemindgame.tmglibrarycore.api.responses.RankResponse;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import okhttp3.Route;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ContentInfoWrapper implements ContentBuilder, ContentCompat, InstanceFactory, ConnectionEvents, ProgressListener, FailureListener, KeyedBundleCallback, HandlerRegistry, BundleCallback, Callback, SuccessHandler {
    /**
     * kind is fixed at construction and selects the switch branch, while delegate may be replaced
     * later, for example by setHandler or by the kind-28 constructor.
     */
    public final int kind;
    public Object delegate;

    public static ContentInfoWrapper fallbackInstance;
    public volatile static ContentInfoWrapper instance;

    /**
     * Every key in the bundle is copied into a nested "parameters" object, so event "x" with
     * bundle {a=1} gives {"name":"x","parameters":{"a":1}}. A JSONException from put propagates,
     * and onEvent drops the event when that happens.
     */
    public static String toJsonEvent(String eventName, Bundle params) throws JSONException {
        JSONObject event = new JSONObject(), props = new JSONObject();
        for (String key : params.keySet())
            props.put(key, params.get(key));

        event.put("name", eventName);
        event.put("parameters", props);

        return event.toString();
    }

    /**
     * Only valid when delegate is a ConnectionFailureHandler; the status is passed through
     * unchanged.
     */
    @Override
    public void onFailure(ConnectionStatus status) {
        ((ConnectionFailureHandler) this.delegate).onConnectionFailed(status);
    }

    @Override
    public ClipData getClip() {
        return ((ContentInfo) delegate).getClip();
    }

    /**
     * Needs a kind-3 instance, whose delegate is a platform ContentInfo.Builder. The built
     * ContentInfo goes into a new kind-4 wrapper, which the getters and toString then read.
     */
    @Override
    public ContentPayload build() {
        return new ContentPayload(new ContentInfoWrapper(((ContentInfo.Builder) delegate).build()));
    }

    @Override
    public void onSuspended(int cause) {
        ((ConnectionStateHandler) delegate).onConnectionSuspended(cause);
    }

    @Override
    public void onConnected() {
        ((ConnectionStateHandler) delegate).onConnected();
    }

    @Override
    public void setHandler(LogHandler handler) {
        // The stored LogHandler is what onEvent later reads, so events arriving before this call
        // are skipped there, since onEvent checks delegate for null; the isLoggable result is
        // discarded.
        this.delegate = handler;
        Log.isLoggable("FirebaseCrashlytics", Log.DEBUG);
    }

    @Override
    public void onResponse(Call call, Response response) {
        switch (this.kind) {
            // For kind 23 the delegate is a RankingActivity, and the body is read as a raw JSON
            // page of rankings.
            case 23:
                RankingActivity activity = (RankingActivity) delegate;
                if (response.raw().isSuccessful() && response.body() != null) {
                    try {
                        // Any read or parse failure, including a missing "meta" or "data" key,
                        // goes to the catch, which shows the error view.
                        JSONObject global_ranking = new JSONObject(((ResponseBody) response.body()).string());

                        // The activity keeps the page and last-page numbers from "meta" for later
                        // paging.
                        JSONObject meta = global_ranking.getJSONObject("meta");
                        activity.page = meta.getInt("current_page");
                        activity.pageCount = meta.getInt("last_page");

                        JSONArray data = global_ranking.getJSONArray("data");

                        RankingAdapter adapter = new RankingAdapter();
                        // -1 means no row belongs to the current player, which later skips
                        // setSelection.
                        adapter.selectedIndex = -1;
                        adapter.rows = data;
                        adapter.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                        // Select the row that marks the current player
                        for (int i = 0; i < adapter.rows.length(); i++) {
                            // Non-object rows are skipped, and the first row with a "current" key
                            // wins; for rows [{}, {"current":1}, {"current":1}] selectedIndex
                            // becomes 1.
                            JSONObject row = adapter.rows.optJSONObject(i);

                            if (row != null) {
                                if (row.has("current")) {
                                    adapter.selectedIndex = i;
                                    break;
                                }
                            }
                        }

                        activity.setListAdapter(adapter);

                        if (adapter.selectedIndex != -1) {
                            activity.setSelection(adapter.selectedIndex);
                        }

                        // Only a fully parsed response reaches this point; it hides the error and
                        // loading views and shows the list.
                        activity.errorLayout.setVisibility(View.GONE);
                        activity.loadingLayout.setVisibility(View.GONE);
                        activity.contentLayout.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        e.printStackTrace();
                        activity.showError();
                    }
                } else {
                    try {
                        // The error body is read and discarded, and a read failure is only logged;
                        // the error view is shown either way.
                        response.errorBody().string();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    activity.showError();
                }
                break;

            default:
                // Any kind other than 23 treats delegate as a PlayerRankScreen and the body as an
                // already converted RankResponse.
                PlayerRankScreen mainActivity = (PlayerRankScreen) delegate;
                if (response.raw().isSuccessful() && response.body() != null) {
                    try {
                        RankResponse apiResponse = (RankResponse)response.body();

                        int rank = apiResponse.getRank();
                        int playersCount = apiResponse.getPlayersCount();

                        // Rank and player count go into the same preferences file through two
                        // separate editors; apply writes asynchronously.
                        SharedPreferences.Editor editor = QuizLogoBasketballApplication.appContext.getSharedPreferences(AppLinks.PREFERENCES_NAME, Context.MODE_PRIVATE).edit();
                        editor.putInt("rank", rank);
                        editor.apply();

                        SharedPreferences.Editor editor2 = QuizLogoBasketballApplication.appContext.getSharedPreferences(AppLinks.PREFERENCES_NAME, Context.MODE_PRIVATE).edit();
                        editor2.putInt("players_count", playersCount);
                        editor2.apply();

                        // If anything above throws, this line is never reached and the loading
                        // view stays visible, because the catch only logs.
                        mainActivity.loadingView.setVisibility(View.GONE);

                        PlayerRankScreen.refreshRank(mainActivity);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        // In this branch a failed response changes nothing on the screen and only
                        // logs a failure to read the body.
                        response.errorBody().string();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
        }
    }

    @Override
    public void onFailure(Call call, Throwable error) {
        // Kind 23 also switches the activity to its error view on failure. Other kinds only log
        // the error.
        switch (this.kind) {
            case 23:
                error.printStackTrace();
                ((RankingActivity) delegate).showError();
                break;

            default:
                error.printStackTrace();
        }
    }

    /**
     * Provides no node for any virtual view id; performAction below likewise reports every action
     * as not handled.
     */
    public NodeInfo createAccessibilityNodeInfo(int virtualViewId) {
        return null;
    }

    /**
     * Always returns null, for any focus type.
     */
    public NodeInfo findFocus(int focus) {
        return null;
    }

    @Override
    public ContentInfo getWrapped() {
        // Valid for kind 4, where the constructor stored a non-null ContentInfo.
        return (ContentInfo) delegate;
    }

    @Override
    public void setLinkUri(Uri uri) {
        // setLinkUri, setFlags and setExtras all modify the kind-3 builder, so they must run
        // before build to take effect.
        ContentHelpers.setLinkUri((ContentInfo.Builder) delegate, uri);
    }

    @Override
    public int getFlags() {
        return ((ContentInfo) delegate).getFlags();
    }

    @Override
    public int getSource() {
        return ((ContentInfo) delegate).getSource();
    }

    @Override
    public void onAppException(Bundle bundle) {
        ((EventConnectorImpl) delegate).logEvent("clx", "_ae", bundle);
    }

    @Override
    public PromiseImpl then(Object data) {
        switch (kind) {
            // Kind 26 holds the UncaughtExceptionTask. With settings it returns a promise that
            // completes only after both the analytics logging and the report sending complete.
            case 26:
                Settings settingsJson = (Settings) data;
                CrashController crashController = ((UncaughtExceptionTask) delegate).controller;
                if (settingsJson == null) {
                    // No settings means nothing is sent and the step completes at once with a null
                    // result.
                    return Tasks.forResult(null);
                } else {
                    return Tasks.whenAll(Arrays.asList(new Promise[]{CrashController.logAnalyticsEvents(crashController), crashController.reportCoordinator.sendReports(crashController.workers.common, null)}));
                }

            default:
                // For other kinds, used by the kind-6 constructor, delegate is a ControllerRef.
                // Both jobs start without being awaited.
                Settings settingsJson1 = (Settings) data;
                ControllerRef controllerRef = (ControllerRef) delegate;
                if (settingsJson1 == null) {
                    return Tasks.forResult(null);
                } else {
                    CrashController controller = (CrashController) controllerRef.controller;
                    CrashController.logAnalyticsEvents(controller);
                    controller.reportCoordinator.sendReports(controller.workers.common, null);
                    // Marks report handling as finished before the sending started above
                    // completes, then returns an already completed result.
                    controller.reportsHandled.trySetResult(null);

                    return Tasks.forResult(null);
                }
        }
    }

    @Override
    public void onEvent(String event, Bundle params) {
        // Runs only after setHandler stored a LogHandler; with a null delegate the event is
        // dropped.
        LogHandler handler = (LogHandler) delegate;
        if (handler != null) {
            try {
                String data = "$A$:" + toJsonEvent(event, params);
                CrashCore core = handler.core;

                // The time is relative to the core's start, so with startTime 1000 and a current
                // time of 1500 the log entry is stamped 500.
                long timestamp = System.currentTimeMillis() - core.startTime;

                // Queuing on the common worker keeps log writes in submission order with the other
                // work on that worker.
                core.workers.common.submit(new LogTask(core, timestamp, data, 0));
            } catch (JSONException ignored) {}
        }
    }

    @Override
    public void onBindingResult(ConnectionStatus status) {
        // Delegate is a RemoteClient; error code 0 counts as a successful binding and moves on to
        // requesting the service with the client's scopes.
        RemoteClient client = (RemoteClient) delegate;
        if (status.errorCode == 0) {
            client.requestService(null, client.getScopes());
            return;
        }
        // Any other code goes to the client's failure listener, if one is set, and is otherwise
        // dropped.
        FailureListener listener = client.failureListener;
        if (listener != null) {
            listener.onFailure(status);
        }
    }

    @Override
    public void setFlags(int flags) {
        ContentHelpers.setFlags((ContentInfo.Builder) delegate, flags);
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 4:
                // Only kind 4 prints the wrapped ContentInfo; every other kind uses Object's
                // default form.
                return "ContentInfoCompat{" + delegate + "}";

            default:
                return super.toString();
        }
    }

    public boolean performAction(int virtualViewId, int action, Bundle arguments) {
        return false;
    }

    @Override
    public void setExtras(Bundle bundle) {
        ContentHelpers.setExtras((ContentInfo.Builder) delegate, bundle);
    }

    public void handleUncaughtException(SettingsProvider settingsProvider, Thread crashedThread, Throwable thrownException) {
        // Locking on the controller makes concurrent uncaught exceptions run their handling one at
        // a time.
        CrashController controller = (CrashController) delegate;

        synchronized(controller) {
            // These results are discarded, so the calls have no effect on the handling that
            // follows.
            Objects.toString(thrownException);
            crashedThread.getName();
            Log.isLoggable("FirebaseCrashlytics", Log.DEBUG);
            ThreadGuard.check();

            long timestamp = System.currentTimeMillis();
            SerialWorker worker = controller.workers.common;

            UncaughtExceptionTask task = new UncaughtExceptionTask(controller, timestamp, thrownException, crashedThread, settingsProvider);
            PromiseImpl chained;
            // Chains the crash handling onto the worker's queue and waits for it
            synchronized (worker.lock) {
                PromiseImpl tail = worker.tail;
                ContinuationAdapter continuation = new ContinuationAdapter(12, task);
                chained = worker.tail = tail.chain(worker.executor, continuation);
            }

            try {
                // Blocks the crashing thread until the chained task finishes; any failure while
                // waiting is ignored, so the method returns either way.
                Awaiter.await(chained);
            } catch (Exception expected) {}
        }
    }

    /**
     * Kind 7 only, where delegate is a LinkedHashSet of routes. Removal is synchronized on this
     * wrapper.
     */
    public synchronized void removeListener(Route route) {
        ((LinkedHashSet) delegate).remove(route);
    }

    //region ctor
    public ContentInfoWrapper(int kind, boolean ignoredArg) {
        this.kind = kind;
    }

    public ContentInfoWrapper(int kind, Object delegate) {
        this.kind = kind;
        this.delegate = delegate;
    }

    /**
     * Builds a default delegate for the given kind; kinds with no case get an empty HashSet.
     */
    public ContentInfoWrapper(int kind) {
        this.kind = kind;

        switch (this.kind) {
            case 1:
                delegate = new ConcurrentHashMap<>(16);
                break;

            case 8:
                // Kind 8 passes this wrapper to the node provider, and the provider class depends
                // on the running API level.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    delegate = new NodeProviderApi26(this);
                    break;
                } else {
                    delegate = new NodeProviderLegacy(this);
                    break;
                }

            case 2:
                delegate = new ConnectionPool();
                break;

            case 12:
                delegate = Collections.synchronizedMap(new CompactMap(0));
                break;

            case 7:
                delegate = new LinkedHashSet<Route>();
                break;

            // A first service is built only to back the interceptors of the final client
            case 28:
                Context context = QuizLogoBasketballApplication.appContext;
                // The kind-29 wrapper holding the SharedPreferences instance is shared by both
                // interceptors.
                ContentInfoWrapper prefs = new ContentInfoWrapper(29, false);
                prefs.delegate = context.getSharedPreferences("", Context.MODE_PRIVATE);

                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                builder.addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY));
                final OkHttpClient client = builder.build();

                Retrofit.Builder factory = new Retrofit.Builder();
                factory.baseUrl(AppLinks.API_BASE_URL);

                Gson gson = new Gson();
                GsonConverterFactory converterFactory = GsonConverterFactory.create(gson);
                factory.converterFactories().add(converterFactory);

                factory.client(client);
                // tokenRetrofit's client carries only logging, so the requests the interceptors make
                // through it never pass through those interceptors again.
                Retrofit tokenRetrofit = factory.build();

                OkHttpClient.Builder authBuilder = new OkHttpClient.Builder();
                authBuilder.addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY));

                // OkHttp runs application interceptors in the order they are added, so mode 0 runs
                // before mode 1 on each request, after the logger.
                authBuilder.addInterceptor(new ApiInterceptor(prefs, tokenRetrofit.create(FeedbackApi.class), 0));

                authBuilder.addInterceptor(new ApiInterceptor(prefs, tokenRetrofit.create(FeedbackApi.class), 1));

                final OkHttpClient authClient = authBuilder.build();

                {
                    Retrofit.Builder factory1 = new Retrofit.Builder();
                    factory1.baseUrl(AppLinks.API_BASE_URL);

                    Gson gson1 = new Gson();
                    GsonConverterFactory converterFactory1 = GsonConverterFactory.create(gson1);
                    factory1.converterFactories().add(converterFactory1);

                    factory1.client(authClient);
                    // Retrofit answers on the main thread by itself only on Android's own VM.
                    factory1.callbackExecutor(new Handler(Looper.getMainLooper())::post);
                    // The stored Retrofit instance uses the client with logging and both
                    // interceptors.
                    delegate = factory1.build();
                }
                break;

            default: delegate = new HashSet<Object>();
        }
    }

    public ContentInfoWrapper(WidgetHost wrapper) {
        // Kind 5 keeps a CopyOnWriteArrayList, so iterating it is not disturbed by concurrent
        // changes.
        this.kind = 5;
        delegate = new CopyOnWriteArrayList<>();
    }

    public ContentInfoWrapper(Uri imageUri, ClipDescription clipDescription, Uri backupImageUri) {
        this.kind = 17;
        // Kind 17 uses the platform content-info class from API 25 and the CipherConfig form on
        // older devices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            delegate = new PlatformContentInfo(imageUri, clipDescription, backupImageUri);
        } else {
            delegate = new CipherConfig(imageUri, clipDescription, backupImageUri, 6);
        }
    }

    public ContentInfoWrapper(ApiSource source, final ControllerRef controllerRef) {
        // Kind 6 sends then into its default branch with this ControllerRef; the subscription
        // registers this wrapper with the source inside a CallbackAdapter.
        this.kind = 6;
        delegate = controllerRef;

        source.subscribe(new CallbackAdapter(1, this));
    }

    public ContentInfoWrapper(UncaughtExceptionTask event, String path) {
        this.kind = 26;
        // Kind 26 selects the branch of then that waits for both report jobs.
        delegate = event;
    }

    public ContentInfoWrapper(ContentInfo payload) {
        this.kind = 4;
        // A null payload throws NullPointerException here, so every kind-4 wrapper built through
        // this constructor holds a ContentInfo.
        delegate = Objects.requireNonNull(payload);
    }

    public ContentInfoWrapper(ClipData clip, int flags) {
        this.kind = 3;
        // The kind-3 builder starts from the clip and flags and is changed later by the setters
        // and build.
        delegate = ContentHelpers.createBuilder(clip, flags);
    }
    //endregion

    @Override
    public Object get() {
        // Each call asks the InstanceSource delegate for a Backend and returns it in a new
        // BackendWrapper.
        return new BackendWrapper((Backend) ((InstanceSource) delegate).get());
    }
}
