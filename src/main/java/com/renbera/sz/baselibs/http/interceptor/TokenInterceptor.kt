package com.renbera.sz.baselibs.http.interceptor

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.renbera.sz.baselibs.app.BaseApp
import com.renbera.sz.baselibs.bean.RefreshTokenDto
import com.renbera.sz.baselibs.http.HttpStatus
import com.renbera.sz.baselibs.http.constant.HttpConstant
import com.renbera.sz.baselibs.token.TokenRetrofit
import com.renbera.sz.baselibs.utils.AppUtil
import com.renbera.sz.baselibs.utils.Preference
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okio.Buffer

/**
 * Renews an expired session: when the server answers a request with HTTP 401 or with code
 * TokenInvalid (100701), the stored refresh token is exchanged for a new token through
 * TokenApi.doRefreshToken, the new token and refresh token are stored, and the request is sent
 * again once with the new token. If the renewal fails, the first answer is returned.
 */
class TokenInterceptor : Interceptor {

    private var token: String by Preference("TOKEN", "")
    private var refreshToken: String by Preference("REFRESH_TOKEN", "")
    private val storeId: Int by Preference("STORE_ID", 0)
    private val roleId: Int by Preference("ROLE_ID", 0)

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val sentToken = request.header(HttpConstant.TOKEN_KEY) ?: token
        val response = chain.proceed(request)
        if (request.url().encodedPath().endsWith(REFRESH_PATH) || !isTokenExpired(response)) {
            return response
        }
        val newToken = renewToken(sentToken) ?: return response
        response.close()
        return chain.proceed(withToken(request, newToken))
    }

    private fun isTokenExpired(response: Response): Boolean {
        if (response.code() == HttpStatus.TOKEN_INVALID) {
            return true
        }
        val type = response.body()?.contentType() ?: return false
        if (type.subtype() != "json") {
            return false
        }
        return try {
            val json = JsonParser.parseString(response.peekBody(MAX_PEEK).string())
            json.isJsonObject && json.asJsonObject.get("code")?.asInt == HttpStatus.TokenInvalid
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Returns the new token, or null when the server gives none. A request that failed with
     * expiredToken while another one already renewed it just takes the newer token.
     */
    @Synchronized
    private fun renewToken(expiredToken: String): String? {
        if (token.isNotEmpty() && token != expiredToken) {
            return token
        }
        val dto = RefreshTokenDto(refreshToken, storeId, 0, AppUtil.getVerName(BaseApp.instance), roleId)
        val body = RequestBody.create(JSON, Gson().toJson(dto))
        return try {
            val result = TokenRetrofit.service.doRefreshToken(body).execute().body()
            val biz = result?.biz
            if (result?.code == HttpStatus.Success && !biz?.token.isNullOrEmpty()) {
                token = biz!!.token!!
                biz.refreshToken?.let { refreshToken = it }
                token
            } else {
                null
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * The request again, with the new token in its header and, for a JSON body holding a token,
     * in the body.
     */
    private fun withToken(request: Request, newToken: String): Request {
        val builder = request.newBuilder().header(HttpConstant.TOKEN_KEY, newToken)
        val body = request.body()
        if (body != null && body.contentType()?.subtype() == "json") {
            val buffer = Buffer()
            body.writeTo(buffer)
            try {
                val json = JsonParser.parseString(buffer.readUtf8())
                if (json.isJsonObject && json.asJsonObject.has("token")) {
                    val obj: JsonObject = json.asJsonObject
                    obj.addProperty("token", newToken)
                    builder.method(request.method(), RequestBody.create(body.contentType(), obj.toString()))
                }
            } catch (e: Exception) {
                // Not JSON after all: the body goes again as it was.
            }
        }
        return builder.build()
    }

    companion object {
        private const val REFRESH_PATH = "/StoreUser/RefreshToken"
        private const val MAX_PEEK = 1024L * 1024L
        private val JSON = MediaType.parse("application/json; charset=utf-8")
    }
}
