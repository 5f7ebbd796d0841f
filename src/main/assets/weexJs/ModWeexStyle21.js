{
  "type": "div",
  "children": [
    {"type": "text", "value": "服务"},
    {"type": "text", "value": "每日签到", "on": {"click": {"module": "interactive", "method": "signInClick", "show": "result"}}},
    {"type": "text", "value": "签到状态", "on": {"click": {"module": "interactive", "method": "loadSignInStatus", "show": "result"}}},
    {"type": "text", "value": "登录状态", "on": {"click": {"module": "interactive", "method": "seekLoginStatus", "show": "result"}}},
    {"type": "text", "value": "去登录", "on": {"click": {"module": "interactive", "method": "pushLoginPage", "show": "result"}}},
    {"type": "text", "value": "我的资料", "on": {"click": {"module": "interactive", "method": "seekUserInfo", "show": "result"}}},
    {"type": "text", "value": "江城活动", "on": {"click": {"module": "interactive", "method": "linkTo", "args": ["local://weexJs/index.js?title=江城活动&content_id=21"]}}},
    {"type": "text", "value": "缓存大小", "on": {"click": {"module": "interactive", "method": "getCacheSize", "show": "result"}}},
    {"type": "text", "value": "清除缓存", "on": {"click": {"module": "interactive", "method": "clearCache", "show": "result"}}},
    {"type": "text", "value": "版本号", "on": {"click": {"module": "interactive", "method": "getVersionName", "show": "result"}}},
    {"type": "text", "value": "系统信息", "on": {"click": {"module": "interactive", "method": "getSystemInfo", "show": "result"}}},
    {"type": "text", "ref": "result", "value": ""}
  ]
}
