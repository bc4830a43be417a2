// Stand-in for the vendor ad SDK's click config com.vivo.mobilead.model.AdConfig (not in the sources): a plain fluent holder of what
// a click handler sets (coordinates, sizes, click codes, ids, flags), read back by the click and report paths.
package com.vivo.mobilead.model;

import android.view.View;

import com.vivo.mobilead.model.params.AdParams;

public class AdConfig {

    // Public fields the report paths read.
    public int actionType;
    public String clickInfo;
    public int clickX;
    public int clickY;
    public int downX;
    public int downY;
    public int upX;
    public int upY;
    public String extra;
    // Threshold for the material limit check; -1 means no limit.
    public int limitThreshold = -1;

    private int rawDownX;
    private int rawDownY;
    private int rawUpX;
    private int rawUpY;
    private int x;
    private int y;
    private int width;
    private int height;
    private int viewWidth;
    private int viewHeight;
    private double distanceX;
    private double distanceY;
    private double offsetX;
    private double offsetY;
    private double ratioX;
    private double ratioY;
    private boolean autoDownload;
    private boolean autoClick;
    private boolean manualClick;
    private boolean instant;
    private boolean playable;
    private boolean handlerJump;
    private int area;
    private int clickMode;
    private int subType;
    private int sourceType;
    private int clickArea;
    private int clickScene;
    private int clickSource;
    private int clickType;
    private int triggerType;
    private int entry;
    private int adIndex;
    private int adPosition;
    private int resultCode;
    private int jumpResult;
    private int downloadState;
    private int slot;
    private int mode;
    private int type;
    private String posId;
    private String requestId;
    private String adId;
    private String token;
    private String traceId;
    private BackUrlInfo backUrl;
    private AdParams adParams;
    private View view;

    // A click at raw screen (rawX, rawY) and view-local (x, y) coordinates, of the given click type.
    public static AdConfig create(int rawX, int rawY, int x, int y, boolean autoClick, int clickType) {
        AdConfig config = new AdConfig();
        config.rawDownX = rawX;
        config.rawDownY = rawY;
        config.rawUpX = rawX;
        config.rawUpY = rawY;
        config.downX = x;
        config.downY = y;
        config.upX = x;
        config.upY = y;
        config.clickX = x;
        config.clickY = y;
        config.x = x;
        config.y = y;
        config.autoClick = autoClick;
        config.clickType = clickType;
        return config;
    }

    // A click on an ad placed by position, request, ad and trace ids, from the given source.
    public static AdConfig create(String posId, String requestId, String adId, String traceId, boolean autoClick, int sourceType) {
        AdConfig config = new AdConfig();
        config.posId = posId;
        config.requestId = requestId;
        config.adId = adId;
        config.traceId = traceId;
        config.autoClick = autoClick;
        config.sourceType = sourceType;
        return config;
    }

    // Takes the clicked view and its size.
    public AdConfig fromView(View view) {
        this.view = view;
        if (view != null) {
            this.viewWidth = view.getWidth();
            this.viewHeight = view.getHeight();
        }
        return this;
    }

    public AdConfig setHandlerJump(boolean handlerJump) {
        this.handlerJump = handlerJump;
        return this;
    }

    public AdConfig setArea(int area) {
        this.area = area;
        return this;
    }

    public AdConfig setPosId(String posId) {
        this.posId = posId;
        return this;
    }

    public AdConfig setBackUrl(BackUrlInfo backUrl) {
        this.backUrl = backUrl;
        return this;
    }

    public AdConfig setRequestId(String requestId) {
        this.requestId = requestId;
        return this;
    }

    public AdConfig setAdId(String adId) {
        this.adId = adId;
        return this;
    }

    public AdConfig setToken(String token) {
        this.token = token;
        return this;
    }

    public AdConfig setAdParams(AdParams adParams) {
        this.adParams = adParams;
        return this;
    }

    public AdConfig setDownX(int downX) {
        this.downX = downX;
        return this;
    }

    public AdConfig setDownY(int downY) {
        this.downY = downY;
        return this;
    }

    public AdConfig setUpX(int upX) {
        this.upX = upX;
        return this;
    }

    public AdConfig setUpY(int upY) {
        this.upY = upY;
        return this;
    }

    public AdConfig setRawDownX(int rawDownX) {
        this.rawDownX = rawDownX;
        return this;
    }

    public AdConfig setRawDownY(int rawDownY) {
        this.rawDownY = rawDownY;
        return this;
    }

    public AdConfig setRawUpX(int rawUpX) {
        this.rawUpX = rawUpX;
        return this;
    }

    public AdConfig setRawUpY(int rawUpY) {
        this.rawUpY = rawUpY;
        return this;
    }

    public AdConfig setX(int x) {
        this.x = x;
        return this;
    }

    public AdConfig setY(int y) {
        this.y = y;
        return this;
    }

    public AdConfig setWidth(int width) {
        this.width = width;
        return this;
    }

    public AdConfig setHeight(int height) {
        this.height = height;
        return this;
    }

    public AdConfig setViewWidth(int viewWidth) {
        this.viewWidth = viewWidth;
        return this;
    }

    public AdConfig setViewHeight(int viewHeight) {
        this.viewHeight = viewHeight;
        return this;
    }

    public AdConfig setDistanceX(double distanceX) {
        this.distanceX = distanceX;
        return this;
    }

    public AdConfig setDistanceY(double distanceY) {
        this.distanceY = distanceY;
        return this;
    }

    public AdConfig setOffsetX(double offsetX) {
        this.offsetX = offsetX;
        return this;
    }

    public AdConfig setOffsetY(double offsetY) {
        this.offsetY = offsetY;
        return this;
    }

    public AdConfig setRatioX(double ratioX) {
        this.ratioX = ratioX;
        return this;
    }

    public AdConfig setRatioY(double ratioY) {
        this.ratioY = ratioY;
        return this;
    }

    public AdConfig setAutoDownload(boolean autoDownload) {
        this.autoDownload = autoDownload;
        return this;
    }

    public AdConfig setAutoClick(boolean autoClick) {
        this.autoClick = autoClick;
        return this;
    }

    public AdConfig setManualClick(boolean manualClick) {
        this.manualClick = manualClick;
        return this;
    }

    public AdConfig setInstant(boolean instant) {
        this.instant = instant;
        return this;
    }

    public AdConfig setPlayable(boolean playable) {
        this.playable = playable;
        return this;
    }

    public AdConfig setClickMode(int clickMode) {
        this.clickMode = clickMode;
        return this;
    }

    public AdConfig setSubType(int subType) {
        this.subType = subType;
        return this;
    }

    public AdConfig setSourceType(int sourceType) {
        this.sourceType = sourceType;
        return this;
    }

    public AdConfig setClickArea(int clickArea) {
        this.clickArea = clickArea;
        return this;
    }

    public AdConfig setClickArea(com.vivo.mobilead.model.report.ClickArea clickArea) {
        return setClickArea(clickArea == null ? 0 : clickArea.area);
    }

    public AdConfig setClickScene(int clickScene) {
        this.clickScene = clickScene;
        return this;
    }

    public AdConfig setClickSource(int clickSource) {
        this.clickSource = clickSource;
        return this;
    }

    public AdConfig setClickType(int clickType) {
        this.clickType = clickType;
        return this;
    }

    public AdConfig setTriggerType(int triggerType) {
        this.triggerType = triggerType;
        return this;
    }

    public AdConfig setEntry(int entry) {
        this.entry = entry;
        return this;
    }

    public AdConfig setAdIndex(int adIndex) {
        this.adIndex = adIndex;
        return this;
    }

    public AdConfig setAdPosition(int adPosition) {
        this.adPosition = adPosition;
        return this;
    }

    public AdConfig setResultCode(int resultCode) {
        this.resultCode = resultCode;
        return this;
    }

    public AdConfig setJumpResult(int jumpResult) {
        this.jumpResult = jumpResult;
        return this;
    }

    public AdConfig setDownloadState(int downloadState) {
        this.downloadState = downloadState;
        return this;
    }

    public AdConfig setSlot(int slot) {
        this.slot = slot;
        return this;
    }

    public AdConfig setMode(int mode) {
        this.mode = mode;
        return this;
    }

    public AdConfig setType(int type) {
        this.type = type;
        return this;
    }

    public int getRawDownX() {
        return rawDownX;
    }

    public int getRawDownY() {
        return rawDownY;
    }

    public int getRawUpX() {
        return rawUpX;
    }

    public int getRawUpY() {
        return rawUpY;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getViewWidth() {
        return viewWidth;
    }

    public int getViewHeight() {
        return viewHeight;
    }

    public double getDistanceX() {
        return distanceX;
    }

    public double getDistanceY() {
        return distanceY;
    }

    public double getOffsetX() {
        return offsetX;
    }

    public double getOffsetY() {
        return offsetY;
    }

    public double getRatioX() {
        return ratioX;
    }

    public double getRatioY() {
        return ratioY;
    }

    public boolean isAutoDownload() {
        return autoDownload;
    }

    public boolean isAutoClick() {
        return autoClick;
    }

    public boolean isManualClick() {
        return manualClick;
    }

    public boolean isInstant() {
        return instant;
    }

    public boolean isPlayable() {
        return playable;
    }

    public boolean isHandlerJump() {
        return handlerJump;
    }

    public int getArea() {
        return area;
    }

    public int getClickMode() {
        return clickMode;
    }

    public int getSubType() {
        return subType;
    }

    public int getSourceType() {
        return sourceType;
    }

    public int getClickArea() {
        return clickArea;
    }

    public int getClickScene() {
        return clickScene;
    }

    public int getClickSource() {
        return clickSource;
    }

    public int getClickType() {
        return clickType;
    }

    public int getTriggerType() {
        return triggerType;
    }

    public int getEntry() {
        return entry;
    }

    public int getAdIndex() {
        return adIndex;
    }

    public int getAdPosition() {
        return adPosition;
    }

    public int getResultCode() {
        return resultCode;
    }

    public int getJumpResult() {
        return jumpResult;
    }

    public int getDownloadState() {
        return downloadState;
    }

    public int getSlot() {
        return slot;
    }

    public int getMode() {
        return mode;
    }

    public int getType() {
        return type;
    }

    public String getPosId() {
        return posId;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getAdId() {
        return adId;
    }

    public String getToken() {
        return token;
    }

    public String getTraceId() {
        return traceId;
    }

    public BackUrlInfo getBackUrl() {
        return backUrl;
    }

    public AdParams getAdParams() {
        return adParams;
    }

    public View getView() {
        return view;
    }
}
