{
  "type": "div",
  "children": [
    {"type": "text", "value": "{{title}}"},
    {"type": "hgrichtext", "attr": {"content": "<p>{{title}}</p>"}},
    {"type": "hgaudio", "ref": "audio", "attr": {"url": "{{audio}}"}},
    {"type": "text", "value": "收藏", "on": {"click": {"module": "interactive", "method": "executeCollectOperation", "args": [{"content_id": "{{content_id}}", "title": "{{title}}"}], "show": "result"}}},
    {"type": "text", "value": "是否已收藏", "on": {"click": {"module": "interactive", "method": "obtainCollectedState", "args": [{"content_id": "{{content_id}}"}], "show": "result"}}},
    {"type": "text", "value": "取消收藏", "on": {"click": {"module": "interactive", "method": "cancelCollectOperation", "args": [{"content_id": "{{content_id}}"}], "show": "result"}}},
    {"type": "text", "value": "分享", "on": {"click": {"module": "interactive", "method": "shareTo", "args": [{"title": "{{title}}"}]}}},
    {"type": "text", "value": "选择图片", "on": {"click": {"module": "fileManager", "method": "chooseFile", "args": [{"type": 1, "count": 3}], "show": "result"}}},
    {"type": "text", "value": "提示", "on": {"click": {"module": "interactive", "method": "displayTextPrompt", "args": ["{{title}}"]}}},
    {"type": "text", "ref": "result", "value": ""}
  ]
}
