/*
 * Gson type token capturing BaseResponse<User> so responses deserialize with their generic user
 * payload.
 */
package com.tools.pay;

import com.google.gson.reflect.TypeToken;
import com.tools.pay.entity.User;
import com.tools.pay.net.BaseResponse;

public final class UserResponseType extends TypeToken<BaseResponse<User>> {
}
