package googleapis.storage

import org.http4s._
import org.http4s.client.Client

class AnywhereCachesClient[F[_]: cats.effect.Concurrent](client: Client[F])
    extends AbstractClient(client) {
  /**
   * Every method builds its path from this root. Each `/` adds one encoded segment, so a bucket or
   * cache ID containing "/" stays a single segment.
   */
  val baseUri = Uri.unsafeFromString("https://storage.googleapis.com/storage/v1")

  /** Resumes a paused Anywhere Cache instance.
    *
   * @param bucket
   *   Name of the parent bucket.
   * @param anywhereCacheId
   *   The ID of requested Anywhere Cache instance.
    */
  def resume(
      bucket: String,
      anywhereCacheId: String
  ): F[AnywhereCache] = {
    // No body is sent, and the reply is decoded as the cache itself, not an operation. Pause and
    // disable follow the same shape.
    val method = Method.POST
    // Make the URI
    val uri = (baseUri / "b" / bucket / "anywhereCaches" / anywhereCacheId / "resume")
    // Make the request
    expectJson[AnywhereCache](request(uri, method))
  }

  /** Creates an Anywhere Cache instance.
    *
   * @param bucket
   *   Name of the parent bucket.
    */
  def insert(
      bucket: String
  )(input: AnywhereCache): F[GoogleLongrunningOperation] = {
    // The caller receives the long-running operation, not the created cache.
    val method = Method.POST
    // Make the URI
    val uri = (baseUri / "b" / bucket / "anywhereCaches")
    // Make the request
    expectJson[GoogleLongrunningOperation](
      requestWithBody(uri, method, input)
    )
  }

  /** Pauses an Anywhere Cache instance.
    *
   * @param bucket
   *   Name of the parent bucket.
   * @param anywhereCacheId
   *   The ID of requested Anywhere Cache instance.
    */
  def pause(
      bucket: String,
      anywhereCacheId: String
  ): F[AnywhereCache] = {
    val method = Method.POST
    // Make the URI
    val uri = (baseUri / "b" / bucket / "anywhereCaches" / anywhereCacheId / "pause")
    // Make the request
    expectJson[AnywhereCache](request(uri, method))
  }

  /** Disables an Anywhere Cache instance.
    *
   * @param bucket
   *   Name of the parent bucket.
   * @param anywhereCacheId
   *   The ID of requested Anywhere Cache instance.
    */
  def disable(
      bucket: String,
      anywhereCacheId: String
  ): F[AnywhereCache] = {
    val method = Method.POST
    // Make the URI
    val uri = (baseUri / "b" / bucket / "anywhereCaches" / anywhereCacheId / "disable")
    // Make the request
    expectJson[AnywhereCache](request(uri, method))
  }

  /** Returns the metadata of an Anywhere Cache instance.
    *
   * @param bucket
   *   Name of the parent bucket.
   * @param anywhereCacheId
   *   The ID of requested Anywhere Cache instance.
    */
  def get(
      bucket: String,
      anywhereCacheId: String
  ): F[AnywhereCache] = {
    val method = Method.GET
    // Make the URI
    val uri = (baseUri / "b" / bucket / "anywhereCaches" / anywhereCacheId)
    // Make the request
    expectJson[AnywhereCache](request(uri, method))
  }

  /** Updates an Anywhere Cache instance. Mutable fields include `ttl` and
   * `admission_policy`.
    *
   * @param bucket
   *   Name of the parent bucket.
   * @param anywhereCacheId
    *   The ID of requested Anywhere Cache instance.
    */
  def update(
      bucket: String,
      anywhereCacheId: String
  )(input: AnywhereCache): F[GoogleLongrunningOperation] = {
    // The whole input is sent as the PATCH body. As with insert, the result is an operation to
    // follow, not the modified cache.
    val method = Method.PATCH
    // Make the URI
    val uri = (baseUri / "b" / bucket / "anywhereCaches" / anywhereCacheId)
    // Make the request
    expectJson[GoogleLongrunningOperation](
      requestWithBody(uri, method, input)
    )
  }

  /** Returns a list of Anywhere Cache instances of the bucket matching the
   * criteria.
    *
   * @param bucket
    *   Name of the parent bucket.
    */
  def list(
      bucket: String,
      query: AnywhereCachesClient.ListParams =
        AnywhereCachesClient.ListParams()
  ): F[AnywhereCaches] = {
    // Unset options are dropped rather than sent empty, so pageSize = Some(50) with no token gives
    // "?pageSize=50". The copy replaces any query already on the path.
    val method = Method.GET
    // Make the URI
    val uri =
      (baseUri / "b" / bucket / "anywhereCaches")
        .copy(query = Query.fromVector(
          Vector(
            List(
              "pageSize" -> query.pageSize
                .map((s: Int) => QueryParamEncoder[Int].encode(s).value)
            ).flatMap { case (k, v) => v.map(vv => k -> Option(vv)) },
            List(
              "pageToken" -> query.pageToken
            ).flatMap { case (k, v) => v.map(vv => k -> Option(vv)) }
          ).flatten
        ))
    // Make the request
    expectJson[AnywhereCaches](request(uri, method))
  }
}

object AnywhereCachesClient {
  /**
   * Both fields default to unset, so ListParams() lists with no query string.
   */
  final case class ListParams(
      pageSize: Option[Int] = None,
      pageToken: Option[String] = None
  )
}
