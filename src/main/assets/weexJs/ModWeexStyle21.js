{
  "type": "div",
  "children": [
    {"type": "text", "value": "服务", "on": {"appear": {"module": "interactive", "method": "seekConfigurationFile", "args": [{"isMain": "1"}], "keep": "config"}}},
    {"type": "text", "value": "每日签到", "on": {"click": {"module": "interactive", "method": "signInClick", "show": "result"}}},
    {"type": "text", "value": "签到状态", "on": {"click": {"module": "interactive", "method": "loadSignInStatus", "show": "result"}}},
    {"type": "text", "value": "登录状态", "on": {"click": {"module": "interactive", "method": "seekLoginStatus", "show": "result"}}},
    {"type": "text", "value": "去登录", "on": {"click": {"module": "interactive", "method": "pushLoginPage", "show": "result"}}},
    {"type": "text", "value": "微信登录", "on": {"click": {"module": "login", "method": "weChatLogin", "show": "result"}}},
    {"type": "text", "value": "我的资料", "on": {"click": {"module": "interactive", "method": "seekUserInfo", "show": "result"}}},
    {"type": "text", "value": "个人中心", "on": {"click": {"module": "interactive", "method": "pushUserCenter", "show": "result"}}},
    {"type": "text", "value": "江城活动", "on": {"click": {"module": "interactive", "method": "linkTo", "args": ["local://weexJs/index.js?title=江城活动&content_id=21&audio=[[config.base_url]]files/mix19_live.wav&video=[[config.base_url]]files/mix19_live.wav"]}}},
    {"type": "text", "value": "手机号绑定 (POST)", "on": {"click": {"module": "request", "method": "POST", "args": ["[[config.base_url]]api/userInfo/m_check_mobile_bind?", {"tel": "13800000002"}], "show": "result"}}},
    {"type": "text", "value": "收藏江城活动 (PUT)", "on": {"click": {"module": "request", "method": "PUT", "args": ["[[config.base_url]]api/favorite/m_create?", {"content_id": "21", "title": "江城活动"}], "show": "result"}}},
    {"type": "text", "value": "站点配置 (fetch)", "on": {"click": {"module": "stream", "method": "fetch", "args": [{"method": "GET", "url": "[[config.base_url]]api/site_config?"}], "show": "result"}}},
    {"type": "text", "value": "手机号绑定 (fetch)", "on": {"click": {"module": "stream", "method": "fetch", "args": [{"method": "POST", "url": "[[config.base_url]]api/userInfo/m_check_mobile_bind?", "body": "{\"tel\":\"13800000001\"}"}], "show": "result"}}},
    {"type": "text", "value": "下载图片", "on": {"click": {"module": "interactive", "method": "download", "args": ["[[config.base_url]]files/avatar_1.png"], "show": "result"}}},
    {"type": "text", "value": "模块配置", "on": {"click": {"module": "interactive", "method": "seekConfigurationFile", "args": [{"moduleSign": "weex"}], "show": "result"}}},
    {"type": "text", "value": "请求头", "on": {"click": {"module": "interactive", "method": "getRequestHeader", "show": "result"}}},
    {"type": "text", "value": "我的位置", "on": {"click": {"module": "interactive", "method": "seekLocationInfo", "show": "result"}}},
    {"type": "text", "value": "缓存大小", "on": {"click": {"module": "interactive", "method": "getCacheSize", "show": "result"}}},
    {"type": "text", "value": "清除缓存", "on": {"click": {"module": "interactive", "method": "clearCache", "show": "result"}}},
    {"type": "text", "value": "版本号", "on": {"click": {"module": "interactive", "method": "getVersionName", "show": "result"}}},
    {"type": "text", "value": "系统信息", "on": {"click": {"module": "interactive", "method": "getSystemInfo", "show": "result"}}},
    {"type": "text", "value": "去评分", "on": {"click": {"module": "interactive", "method": "goScoreAction"}}},
    {"type": "text", "value": "写日志", "on": {"click": {"module": "interactive", "method": "log", "args": ["服务页: 写日志"]}}},
    {"type": "text", "ref": "result", "value": ""}
  ]
}
