/*
 * The library parts of ShopUtils as the decompile had them: Glide's request-manager lookup for a
 * text view, kotlinx.coroutines' channel factory, Retrofit's create() (interface checks and proxy)
 * and the Kotlin coroutine intrinsics (createCoroutine, intercepted), inlined on made-up names.
 * The served libraries do this work behind their public API (Retrofit.Builder().create(),
 * kotlinx.coroutines), which ShopUtils.kt now calls, so this copy stands in src/leftout, out of the
 * build (README, "Left out of the build").
 */
package app.util

object ShopUtilsLibrary {
    fun getRequestManager(textView: DocumentOwner): com.bumptech.glide.k_2 {
        // With no document, or no instance held by it, a new one is built on each call and not
        // stored back.
        var requestManager: com.bumptech.glide.k_2? = textView.document?.requestManager
        if (requestManager == null) {
            requestManager = com.bumptech.glide.k_2(XmlParser())
        }
        return requestManager
    }

    fun createChannel(
        capacity: Int = 0,
        onBufferOverflow: OverflowPolicy = OverflowPolicy.SUSPEND
    ): BufferedQueue {
        val suspend = OverflowPolicy.SUSPEND
        // Capacity -2 is the default buffer, -1 is conflated and 0 is rendezvous. Int.MAX_VALUE is
        // unbounded and ignores onBufferOverflow.
        return when (capacity) {
            -2 -> {
                if (onBufferOverflow == suspend) {
                    BufferedQueue(ChannelDefaults.BUFFERED_CAPACITY, null)
                } else {
                    // A non-suspending policy can't apply to an unsized buffer, so this falls back
                    // to a one-slot queue with that policy. Capacity 0 does the same below.
                    ConflatedQueue(1, onBufferOverflow, null)
                }
            }
            -1 -> {
                // Conflated already means dropping the oldest element, so any other policy is
                // rejected with IllegalArgumentException.
                require(onBufferOverflow == suspend) {
                    "CONFLATED capacity cannot be used with non-default onBufferOverflow"
                }
                ConflatedQueue(1, OverflowPolicy.DROP_OLDEST, null)
            }
            0 -> {
                if (onBufferOverflow == suspend) {
                    BufferedQueue(0, null)
                } else {
                    ConflatedQueue(1, onBufferOverflow, null)
                }
            }
            Int.MAX_VALUE -> BufferedQueue(Int.MAX_VALUE, null)
            else -> {
                if (onBufferOverflow == suspend) {
                    BufferedQueue(capacity, null)
                } else {
                    ConflatedQueue(capacity, onBufferOverflow, null)
                }
            }
        }
    }

    // Retrofit's build() and create() as createApi had them, after its interceptors and base URL.
    fun createApi(clientBuilder: HttpClientBuilder, baseUrl: String): ShopApi {
        val client = HttpClient(clientBuilder)
        val gson = com.google.gson.k_2()
        val converterFactory = JsonConverterFactory(gson)
        val builder = RetrofitBuilder()
        builder.baseUrl(baseUrl)
        builder.callFactory = client
        builder.converterFactories.add(converterFactory)
        val retrofit = builder.build()

        val service = ShopApi::class.java
        // Proxies can only be built for interfaces, so a class type fails here with
        // IllegalArgumentException.
        if (!service.isInterface) {
            throw IllegalArgumentException("API declarations must be interfaces.")
        }
        // Breadth-first walk over the service and all its superinterfaces, rejecting a generic one
        // anywhere in the hierarchy.
        val check = ArrayDeque<Class<*>>(1)
        check.add(service)
        while (!check.isEmpty()) {
            val candidate = check.removeFirst()
            if (candidate.typeParameters.size != 0) {
                val message = StringBuilder("Type parameters are unsupported on ")
                message.append(candidate.name)
                if (candidate != service) {
                    message.append(" which is an interface of ")
                    message.append(service.name)
                }
                throw IllegalArgumentException(message.toString())
            }
            Collections.addAll(check, *candidate.interfaces)
        }
        // Eager validation parses every abstract method up front, so a bad declaration fails at
        // creation instead of on first call. Default methods are skipped where the platform runs
        // them itself, and static methods are always skipped.
        if (retrofit.validateEagerly) {
            val platform = RuntimePlatform.instance
            for (method in service.declaredMethods) {
                if (!(platform.supportsDefaultMethods && method.isDefault) && !Modifier.isStatic(method.modifiers)) {
                    retrofit.loadServiceMethod(method)
                }
            }
        }
        // Every call on the returned ShopApi goes through the invocation handler.
        return Proxy.newProxyInstance(
            service.classLoader, arrayOf<Class<*>>(service), ServiceInvocationHandler(retrofit)
        ) as ShopApi
    }

    fun createCoroutine(
        receiver: Any?,
        completion: Continuation<Any?>,
        block: (Any?, Continuation<Any?>) -> Any?
    ): Continuation<Any?> {
        // A block that is already a BaseContinuation builds its own continuation. Other lambdas
        // are wrapped, and the restricted form is used only when the context is exactly
        // EmptyCoroutineContext.
        return if (block is BaseContinuation) {
            block.create(receiver, completion)
        } else {
            val context = completion.context
            if (context === EmptyCoroutineContext) {
                RestrictedBlockContinuation(receiver, completion, block)
            } else {
                BlockContinuation(completion, context, block, receiver)
            }
        }
    }

    /**
     * Returns the continuation wrapped by the context's dispatcher, created once and then cached.
     */
    fun intercepted(continuation: Continuation<Any?>): Continuation<Any?> {
        val impl = continuation as? InterceptableContinuation
        var result = continuation
        if (impl != null) {
            // The wrapper is built once and stored on the continuation. Later calls return the
            // stored one, even if the context has changed since.
            var intercepted = impl.intercepted
            if (intercepted == null) {
                val interceptor = impl.context[ContinuationInterceptor]
                intercepted = if (interceptor != null) {
                    // Any interceptor found here must be a CoroutineDispatcher, or this cast
                    // throws.
                    DispatcherContinuation(interceptor as CoroutineDispatcher, impl)
                } else {
                    // With no interceptor in the context, the continuation stands in for itself,
                    // so the lookup is not repeated.
                    impl
                }
                impl.intercepted = intercepted
            }
            result = intercepted
        }
        return result
    }

    /**
     * Binary search in the directory for the segment holding the given position.
     */
}
