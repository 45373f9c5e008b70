cordova.define('cordova/plugin_list', function (require, exports, module) {
  module.exports = [
    {
      "id": "mc-plugins.MC",
      "file": "plugins/MC.js",
      "pluginId": "mc-plugins",
      "clobbers": ["MC"]
    }
  ];
  module.exports.metadata = {
    "mc-plugins": "1.0.0"
  };
});
