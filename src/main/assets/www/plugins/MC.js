cordova.define("mc-plugins.MC", function (require, exports, module) {
  var exec = require('cordova/exec');

  // Calls an action of a native plugin named in res/xml/config.xml, for example
  // MC.call('MCCDVCommon', 'loginData', [], onSuccess, onError).
  module.exports = {
    call: function (service, action, args, success, error) {
      exec(success, error, service, action, args || []);
    }
  };
});
