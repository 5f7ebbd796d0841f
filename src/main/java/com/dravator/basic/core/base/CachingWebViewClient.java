/*
 * Serves versioned scripts and styles for a web view from files on local storage, and downloads
 * new copies when a page asks for a newer version. At construction, collectCachedFiles records
 * every file under the storage root in cachedFiles. shouldInterceptRequest acts only on requests
 * under portalUrl() whose query starts with "vcache". It finds the first stored file whose path
 * contains the request path, then either streams that file back or, when the server version is
 * newer or nothing matches, calls fetchResource and lets the request load normally. fetchResource
 * builds a "name@version" file name, checks both target locations and calls downloadFile, which
 * writes into the cache path and then copies the file under the storage root.
 */
package com.dravator.basic.core.base;

import android.text.TextUtils;
import android.webkit.WebSettings;

import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.scan.StoragePaths;

import com.zenbefen.android.factory.util.ConfigureUtils;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import okio.BufferedSink;
import okio.Okio;

/**
 * web缓存管理
 *
 */
public class CachingWebViewClient extends WebViewClient {

    /**
     * 缓存文件集合
     */
    public List<String> cachedFiles = new ArrayList<String>();

    /**
     * The address whose versioned scripts and styles are cached: the module settings' api
     * "web_cache_portal", else the news portal.
     */
    public static String portalUrl() {
        // The map is read on every call, so a changed "web_cache_portal" value applies from the
        // next intercepted request.
        String portal = ConfigureUtils.api_map.get("web_cache_portal");
        return portal == null ? "https://www.news-portal.example/" : portal;
    }

    /**
     * The list is filled only here; files downloaded later are not added, so they are found only
     * by a client built afterwards or after another collectCachedFiles call on this one.
     */
    public CachingWebViewClient() {
        collectCachedFiles(StoragePaths.getRootPath());
    }

    /**
     * 下载文件，存放到指定目录
     *
     * @param url
     * @param fileName
     * @param dirPath
     * @param relativeDir
     */
    public final void downloadFile(final String url, final String fileName, final String dirPath, final String relativeDir) {
        // An empty or null url starts no request.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Request request = new Request.Builder().url(url).build();
        // A new client is made per download, and enqueue runs the call on OkHttp's threads, so
        // this method returns at once and both callbacks run off the caller's thread.
        OkHttpClient mOkHttpClient = new OkHttpClient();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                // On failure only the temporary file in dirPath is removed; nothing under the
                // storage root is touched.
                File file = new File(dirPath + File.separator + fileName);
                if (file.exists()) {
                    file.delete();
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // An error status (404, 500...) stores nothing: its body is no script or style.
                if (!response.isSuccessful()) {
                    response.close();
                    return;
                }
                BufferedSink sink = null;
                try {
                    // The temporary file is always recreated empty: an existing one is deleted
                    // first, and in both branches missing parent directories are made before
                    // createNewFile.
                    File file = new File(dirPath + File.separator + fileName);
                    if (!file.exists()) {
                        File dirF = file.getParentFile();
                        if (!dirF.exists()) {
                            dirF.mkdirs();
                        }
                        file.createNewFile();
                    } else {
                        file.delete();
                        File dirF = file.getParentFile();
                        if (!dirF.exists()) {
                            dirF.mkdirs();
                        }
                        file.createNewFile();
                    }

                    sink = Okio.buffer(Okio.sink(file));
                    // writeAll drains the whole body into the file; closing the sink right after
                    // flushes it before the copy below reads the file back.
                    sink.writeAll(response.body().source());
                    sink.close();

                    if (!file.exists()) {
                        return;
                    }
                    FileInputStream inputStream = new FileInputStream(file);
                    // The final copy goes to root/relativeDir/name, e.g. root + "/" + "/js" + "/"
                    // + "app.js@vcache3"; FileOutputStream truncates an existing file, so an older
                    // copy is overwritten from the start.
                    File dir = new File(StoragePaths.getRootPath() + File.separator + relativeDir + File.separator + file.getName());
                    if (!dir.exists()) {
                        File dirF = dir.getParentFile();
                        if (!dirF.exists()) {
                            dirF.mkdirs();
                        }
                        dir.createNewFile();
                    }
                    FileOutputStream outputStream = new FileOutputStream(dir);
                    byte[] b = new byte[1024];
                    int i;
                    // Copies in 1024-byte chunks until read returns -1; the temporary file is
                    // deleted only after both streams are closed.
                    while ((i = inputStream.read(b)) != -1) {
                        outputStream.write(b, 0, i);
                    }
                    outputStream.close();
                    inputStream.close();
                    file.delete();
                } catch (Exception e) {
                    e.printStackTrace();
                    File file = new File(dirPath + File.separator + fileName);
                    if (file.exists()) {
                        file.delete();
                    }
                } finally {
                    // The sink was already closed after writing; this close covers the paths where
                    // an exception skipped that step.
                    if (sink != null) {
                        sink.close();
                    }
                }
            }
        });
    }

    /**
     * 收集缓存文件
     *
     * @param path
     */
    public void collectCachedFiles(String path) {

        // 遍历更新文件
        File resUpdateFolder = new File(path);
        // A missing path is created and adds nothing, a plain file is added itself, and a
        // directory is walked depth-first, adding each file's absolute path. Entries are appended,
        // so scanning the same tree twice adds duplicates.
        if (!resUpdateFolder.exists()) {
            resUpdateFolder.mkdirs();
        } else {
            if (resUpdateFolder.isDirectory()) {
                File[] subFiles = resUpdateFolder.listFiles();
                // listFiles returns null for an unreadable directory, which is skipped like an
                // empty one.
                if (subFiles != null && subFiles.length > 0) {
                    for (int i = 0; i < subFiles.length; i++) {
                        if (subFiles[i].isDirectory()) {
                            collectCachedFiles(subFiles[i].getPath());
                        } else {
                            cachedFiles.add(subFiles[i].getAbsolutePath());
                        }
                    }
                }
            } else {
                cachedFiles.add(resUpdateFolder.getAbsolutePath());
            }
        }
    }

    /**
     * Derives the stored name and subdirectory, then starts the download. Example: relativePath
     * "/js/app.js" and lastPath "h.com/js/app.js?vcache3" give subdirectory "/js" and name
     * "app.js@vcache3"; the "@" keeps the version in the file name so shouldInterceptRequest can
     * read it back. A relativePath without "/" is kept whole, and an empty one becomes "".
     */
    public final void fetchResource(String url, String relativePath, String lastPath) {
        if (!TextUtils.isEmpty(relativePath)) {
            if (relativePath.contains("/")) {
                relativePath = relativePath.substring(0, relativePath.lastIndexOf("/"));
            }
        } else {
            relativePath = "";
        }
        String fileName = lastPath.substring(lastPath.lastIndexOf("/") + 1);
        if (!TextUtils.isEmpty(fileName) && fileName.contains("?")) {
            fileName = fileName.replace("?", "@");
        }
        String cachePath = StoragePaths.getCachePath();
        String rootPath = StoragePaths.getRootPath();
        // Both the temporary and the final location must still lie inside their base directory
        // once ".." segments and links are resolved; if either does not, nothing is downloaded.
        // The cache path is joined to relativePath with no separator, and relativePath starts with
        // "/" when it comes from shouldInterceptRequest.
        if (!isInsideDir(cachePath, new File(cachePath + relativePath + File.separator + fileName))
                || !isInsideDir(rootPath, new File(rootPath + File.separator + relativePath + File.separator + fileName))) {
            return;
        }
        downloadFile(url, fileName, cachePath + relativePath, relativePath);
    }

    /**
     * Compares canonical paths, adding a trailing separator to the base, so a sibling such as
     * "/data/cache2" is not taken as inside "/data/cache" and the base itself does not count as
     * inside. An IOException counts as outside.
     */
    private static boolean isInsideDir(String basePath, File file) {
        try {
            String base = new File(basePath).getCanonicalPath();
            String target = file.getCanonicalPath();
            return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        // Every load error sets mixed-content mode "never allow" on this view's settings before the
        // default handling runs, so no http content loads inside a secure page.
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        super.onReceivedError(webView, webResourceRequest, webResourceError);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        if (!TextUtils.isEmpty(url) && url.contains("?") && url.startsWith(portalUrl())) {
            String serverVer = url.substring(url.lastIndexOf("?") + 1);
            if (!TextUtils.isEmpty(serverVer) && serverVer.startsWith("vcache")) {
                String processUrl = url;
                // With the scheme gone, the first "/" marks where the path starts:
                // "h.com/js/app.js?vcache3" yields relativePath "/js/app.js".
                if (url.contains("http://") || url.contains("https://")) {
                    processUrl = processUrl.replace("http://", "");
                    processUrl = processUrl.replace("https://", "");
                }
                boolean isFind = false;
                if (processUrl.contains("/")) {
                    String relativePath = processUrl.substring(processUrl.indexOf("/"), processUrl.lastIndexOf("?"));
                    for (int i = 0; i < cachedFiles.size(); i++) {
                        String cachedFile = cachedFiles.get(i);
                        // Matching is by substring of the absolute path, and the break below means
                        // only the first hit is used; a hit with no "@" in its path counts as
                        // found but is neither served nor downloaded.
                        if (cachedFile.contains(relativePath)) {
                            isFind = true;
                            if (cachedFile.contains("@")) {
                                String cached = cachedFile;
                                // The stored version is the text after the last "@", e.g.
                                // "vcache2" from ".../js/app.js@vcache2"; against server "vcache3"
                                // the server is newer, so the copy is replaced.
                                String cachedVer = cached.substring(cached.lastIndexOf("@") + 1);
                                if (!TextUtils.isEmpty(cachedVer) && !TextUtils.isEmpty(serverVer)) {
                                    // A longer version is newer ("vcache10" after "vcache9"),
                                    // equal lengths compare as strings. A newer server version
                                    // deletes the copy, starts a fresh download and lets this
                                    // request load normally. The list entry for the deleted file
                                    // stays.
                                    if (serverVer.length() != cachedVer.length() ? serverVer.length() > cachedVer.length() : serverVer.compareTo(cachedVer) > 0) {
                                        File file = new File(cached);
                                        if (file.exists()) {
                                            file.delete();
                                        }
                                        fetchResource(url, relativePath, processUrl);
                                    } else {
                                        try {
                                            //如果文件在
                                            String type = relativePath.endsWith("js") ? "application/x-javascript" : "text/css";
                                            File file = new File(cachedFiles.get(i));
                                            // If the listed file is gone, the request falls
                                            // through to normal loading and no new download
                                            // starts.
                                            if (file.exists()) {
                                                FileInputStream stream = new FileInputStream(file);
                                                return new WebResourceResponse(type, "UTF-8", stream);
                                            }
                                        } catch (FileNotFoundException e) {
                                            e.printStackTrace();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                            break;

                        }
                    }
                    // With no matching entry, the file is downloaded for later use while this
                    // request still loads normally.
                    if (!isFind) {
                        fetchResource(url, relativePath, processUrl);
                    }


                }
            }
        }
        // Every request not answered from a local file is left to the parent's handling.
        return super.shouldInterceptRequest(view, url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
    }
}
