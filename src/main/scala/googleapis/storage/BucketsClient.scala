/*
 * Builds and sends HTTP requests against the Cloud Storage JSON API for bucket resources, one
 * method per bucket operation. Each method appends path segments to a fixed base URI and turns its
 * optional parameter case class into query-string pairs. Only the values that are set go into the
 * query. It then hands the finished URI, the HTTP method and any body to the request helpers it
 * inherits. The parameter case classes in the companion object all default every field to None, so
 * a call with default arguments sends a bare path with no query parameters.
 */
package googleapis.storage

import cats.effect._
import org.http4s._
import org.http4s.Method._
import org.http4s.circe.CirceEntityCodec._
import org.http4s.client.Client

/**
 * Every method returns an effect in F. The given client is used both through the inherited helpers
 * and directly in delete, which reads only the response status.
 */
class BucketsClient[F[_]: Concurrent](client: Client[F]) extends AbstractClient[F](client){
  import BucketsClient._
  /**
   * Base for every path below. Segments are added with `/`, so get("my-bucket") targets
   * storage/v1/b/my-bucket.
   */
  val baseUri = Uri.unsafeFromString("https://storage.googleapis.com/storage/v1")
  /** Tests a set of permissions on the given bucket to see which, if any, are held by the caller.
   *   
   *   Usage:
   *   ```
   *   testIamPermissions(bucket, query)
   *   ```
   * @group Methods
   */
  def testIamPermissions(bucket: String, query: TestIamPermissionsParams = TestIamPermissionsParams()): F[TestIamPermissionsResponse] = {
    val method = GET
    val base = baseUri / "b" / bucket / "iam" / "testPermissions"
    // Each line turns one optional field into zero or one (name, Some(value)) pairs, and flatten
    // drops the unset ones. With permissions = Some("storage.buckets.get") and userProject = None,
    // only permissions=storage.buckets.get is sent. Since the field holds a single string, at most
    // one permissions value goes out per call.
    val params = Query.fromVector(Vector(
      List("permissions" -> query.permissions).flatMap { case (k,v) => v.map(vv => (k, Option(vv))) },
      List("userProject" -> query.userProject).flatMap { case (k,v) => v.map(vv => (k, Option(vv))) },
    ).flatten)
    // copy swaps in the built query on the path-only URI, so the order of the pairs matches the
    // order of the lines above.
    val uri = base.copy(query = params)
    // Sent without a body; the type argument fixes the type the response is read as.
    expectJson[TestIamPermissionsResponse](request(uri, method))
  }
  /** Creates a new bucket.
   *   
   *   Usage:
   *   ```
   *   insert(query)(input)
   *   ```
   * @group Methods
   */
  def insert(query: InsertParams = InsertParams())(input: Bucket): F[Bucket] = {
    val method = POST
    val base = baseUri / "b"
    // Unlike the string fields, enableObjectRetention is a Boolean and goes through
    // QueryParamEncoder, so Some(true) is sent as enableObjectRetention=true. With an all-default
    // InsertParams the POST to /b carries no query at all.
    val params = Query.fromVector(Vector(
      List("enableObjectRetention" -> query.enableObjectRetention.map(s => QueryParamEncoder[Boolean].encode(s).value)).flatMap { case (k,v) => v.map(vv => (k, Option(vv))) },
      List("predefinedAcl" -> query.predefinedAcl).flatMap { case (k,v) => v.map(vv => (k, Option(vv))) },
      List("predefinedDefaultObjectAcl" -> query.predefinedDefaultObjectAcl).flatMap { case (k,v) => v.map(vv => (k, Option(vv))) },
      List("project" -> query.project).flatMap { case (k,v) => v.map(vv => (k, Option(vv))) },
      List("projection" -> query.projection).flatMap { case (k,v) => v.map(vv => (k, Option(vv))) },
      List("userProject" -> query.userProject).flatMap { case (k,v) => v.map(vv => (k, Option(vv))) },
    ).flatten)
    val uri = base.copy(query = params)
    // The Bucket value is the request body, sent through requestWithBody, while the query only
    // carries options.
    expectJson[Bucket](requestWithBody(uri, method, input))
  }
  /** Restores a soft-deleted bucket.
   *   
   *   Usage:
   *   ```
   *   restore(bucket, query)
   *   ```
   * @group Methods
   */
  def restore(bucket: String, query: RestoreParams = RestoreParams()): F[Bucket] = {
    val method = POST
    // Targets /b/{bucket}/restore. The generation is passed as a string exactly as given, with no
    // numeric parsing or checking here.
    val base = baseUri / "b" / bucket / "restore"
    val params = Query.fromVector(Vector(
      List("generation" -> query.generation).flatMap { case (k,v) => v.map(vv => (k, Option(vv))) },
      List("projection" -> query.projection).flatMap { case (k,v) => v.map(vv => (k, Option(vv))) },
      List("userProject" -> query.userProject).flatMap { case (k,v) => v.map(vv => (k, Option(vv))) },
    ).flatten)
    val uri = base.copy(query = params)
    // A POST with no body: every input is in the path and the query.
    expectJson[Bucket](request(uri, method))
  }
  /** Updates an IAM policy for the specified bucket.
   *   
   *   Usage:
   *   ```
   *   setIamPolicy(bucket, query)(input)
   *   ```
   * @group Methods
   */
  def setIamPolicy(bucket: String, query: SetIamPolicyParams = SetIamPolicyParams())(input: Policy): F[Policy] = {
    // PUT replaces the policy with the given Policy body. userProject is the only query option.
    val method = PUT
    val base = baseUri / "b" / bucket / "iam"
    val params = Query.fromVector(Vector(
      List("userProject" -> query.userProject).flatMap { case (k,v) => v.map(vv => (k, Option(vv))) },
    ).flatten)
    val uri = base.copy(query = params)
    expectJson[Policy](requestWithBody(uri, method, input))
  }
  /** Initiates a long-running bucket relocation operation on the specified bucket.
   *   
   *   Usage:
   *   ```
   *   relocate(bucket)(input)
   *   ```
   * @group Methods
   */
  def relocate(bucket: String)(input: RelocateBucketRequest): F[GoogleLongrunningOperation] = {
    val method = POST
    // No query options exist for this call, so the path is used as the URI directly without a copy
    // step.
    val uri = baseUri / "b" / bucket / "relocate"
    expectJson[GoogleLongrunningOperation](requestWithBody(uri, method, input))
  }
  /** Returns an IAM policy for the specified bucket.
   *   
   *   Usage:
   *   ```
   *   getIamPolicy(bucket, query)
   *   ```
   * @group Methods
   */
  def getIamPolicy(bucket: String, query: GetIamPolicyParams = GetIamPolicyParams()): F[Policy] = {
    val method = GET
    val base = baseUri / "b" / bucket / "iam"
    // The requested policy version is an Int encoded through QueryParamEncoder, so Some(3) becomes
    // optionsRequestedPolicyVersion=3.
    val params = Query.fromVector(Vector(
      List("optionsRequestedPolicyVersion" -> query.optionsRequestedPolicyVersion.map(s => QueryParamEncoder[Int].encode(s).value)).flatMap { case (k,v) => v.map(vv => (k, Option(vv))) },
      List("userProject" -> query.userProject).flatMap { case (k,v) => v.map(vv => (k, Option(vv))) },
    ).flatten)
    val uri = base.copy(query = params)
    expectJson[Policy](request(uri, method))
  }
  /** Permanently deletes an empty bucket.
   *   
   *   Usage:
   *   ```
   *   delete(bucket, query)
   *   ```
   * @group Methods
   */
  def delete(bucket: String, query: DeleteParams = DeleteParams()): F[Status] = {
    val method = DELETE
    val base = baseUri / "b" / bucket
    val params = Query.fromVector(Vector(
      List("ifMetagenerationMatch" -> query.ifMetagenerationMatch).flatMap { case (k,v) => v.map(vv => (k, Option(vv))) },
      List("ifMetagenerationNotMatch" -> query.ifMetagenerationNotMatch).flatMap { case (k,v) => v.map(vv => (k, Option(vv))) },
      List("userProject" -> query.userProject).flatMap { case (k,v) => v.map(vv => (k, Option(vv))) },
    ).flatten)
    val uri = base.copy(query = params)
    // Unlike the other methods, the response body is not decoded; client.status yields only the
    // HTTP Status. Callers must inspect that Status to tell success from failure.
    client.status(request(uri, method))
  }
  /** Returns the storage layout configuration for a given bucket.
   *   
   *   Usage:
   *   ```
   *   getStorageLayout(bucket, query)
   *   ```
   * @group Methods
   */
  def getStorageLayout(bucket: String, query: GetStorageLayoutParams = GetStorageLayoutParams()): F[BucketStorageLayout] = {
    val method = GET
    // Reads the storageLayout sub-resource of the bucket. prefix is its only option.
    val base = baseUri / "b" / bucket / "storageLayout"
    val params = Query.fromVector(Vector(
      List("prefix" -> query.prefix).flatMap { case (k,v) => v.map(vv => (k, Option(vv))) },
    ).flatten)
    val uri = base.copy(query = params)
    expectJson[BucketStorageLayout](request(uri, method))
  }
  /** Returns metadata for the specified bucket.
   *   
   *   Usage:
   *   ```
   *   get(bucket, query)
   *   ```
   * @group Methods
   */
  def get(bucket: String, query: GetParams = GetParams()): F[Bucket] = {
    val method = GET
    val base = baseUri / "b" / bucket
    // Six options are available; softDeleted is the only Boolean and is encoded like
    // enableObjectRetention in insert. get("b1", GetParams(softDeleted = Some(true), generation =
    // Some("7"))) yields /b/b1?generation=7&softDeleted=true, because the pairs follow the line
    // order.
    val params = Query.fromVector(Vector(
      List("generation" -> query.generation).flatMap { case (k,v) => v.map(vv => (k, Option(vv))) },
      List("ifMetagenerationMatch" -> query.ifMetagenerationMatch).flatMap { case (k,v) => v.map(vv => (k, Option(vv))) },
      List("ifMetagenerationNotMatch" -> query.ifMetagenerationNotMatch).flatMap { case (k,v) => v.map(vv => (k, Option(vv))) },
      List("projection" -> query.projection).flatMap { case (k,v) => v.map(vv => (k, Option(vv))) },
      List("softDeleted" -> query.softDeleted.map(s => QueryParamEncoder[Boolean].encode(s).value)).flatMap { case (k,v) => v.map(vv => (k, Option(vv))) },
      List("userProject" -> query.userProject).flatMap { case (k,v) => v.map(vv => (k, Option(vv))) },
    ).flatten)
    val uri = base.copy(query = params)
    expectJson[Bucket](request(uri, method))
  }
  /** Updates a bucket. Changes to the bucket are readable immediately after writing, but configuration changes might take time to propagate.
   *   
   *   Usage:
   *   ```
   *   update(bucket, query)(input)
   *   ```
   * @group Methods
   */
  def update(bucket: String, query: UpdateParams = UpdateParams())(input: Bucket): F[Bucket] = {
    // PUT sends the whole Bucket as the body, whereas patch below uses the PATCH verb with the
    // same options.
    val method = PUT
    val base = baseUri / "b" / bucket
    val params = Query.fromVector(Vector(
      List("ifMetagenerationMatch" -> query.ifMetagenerationMatch).flatMap { case (k,v) => v.map(vv => (k, Option(vv))) },
      List("ifMetagenerationNotMatch" -> query.ifMetagenerationNotMatch).flatMap { case (k,v) => v.map(vv => (k, Option(vv))) },
      List("predefinedAcl" -> query.predefinedAcl).flatMap { case (k,v) => v.map(vv => (k, Option(vv))) },
      List("predefinedDefaultObjectAcl" -> query.predefinedDefaultObjectAcl).flatMap { case (k,v) => v.map(vv => (k, Option(vv))) },
      List("projection" -> query.projection).flatMap { case (k,v) => v.map(vv => (k, Option(vv))) },
      List("userProject" -> query.userProject).flatMap { case (k,v) => v.map(vv => (k, Option(vv))) },
    ).flatten)
    val uri = base.copy(query = params)
    expectJson[Bucket](requestWithBody(uri, method, input))
  }
  /** Updates a bucket. Changes to the bucket are readable immediately after writing, but configuration changes might take time to propagate. This method supports `patch` semantics.
   *   
   *   Usage:
   *   ```
   *   patch(bucket, query)(input)
   *   ```
   * @group Methods
   */
  def patch(bucket: String, query: PatchParams = PatchParams())(input: Bucket): F[Bucket] = {
    // Same query handling as update; only the HTTP method differs.
    val method = PATCH
    val base = baseUri / "b" / bucket
    val params = Query.fromVector(Vector(
      List("ifMetagenerationMatch" -> query.ifMetagenerationMatch).flatMap { case (k,v) => v.map(vv => (k, Option(vv))) },
      List("ifMetagenerationNotMatch" -> query.ifMetagenerationNotMatch).flatMap { case (k,v) => v.map(vv => (k, Option(vv))) },
      List("predefinedAcl" -> query.predefinedAcl).flatMap { case (k,v) => v.map(vv => (k, Option(vv))) },
      List("predefinedDefaultObjectAcl" -> query.predefinedDefaultObjectAcl).flatMap { case (k,v) => v.map(vv => (k, Option(vv))) },
      List("projection" -> query.projection).flatMap { case (k,v) => v.map(vv => (k, Option(vv))) },
      List("userProject" -> query.userProject).flatMap { case (k,v) => v.map(vv => (k, Option(vv))) },
    ).flatten)
    val uri = base.copy(query = params)
    expectJson[Bucket](requestWithBody(uri, method, input))
  }
  /** Locks retention policy on a bucket.
   *   
   *   Usage:
   *   ```
   *   lockRetentionPolicy(bucket, query)
   *   ```
   * @group Methods
   */
  def lockRetentionPolicy(bucket: String, query: LockRetentionPolicyParams = LockRetentionPolicyParams()): F[Bucket] = {
    val method = POST
    // Path is /b/{bucket}/lockRetentionPolicy, and the request carries no body.
    // ifMetagenerationMatch is sent as a plain string.
    val base = baseUri / "b" / bucket / "lockRetentionPolicy"
    val params = Query.fromVector(Vector(
      List("ifMetagenerationMatch" -> query.ifMetagenerationMatch).flatMap { case (k,v) => v.map(vv => (k, Option(vv))) },
      List("userProject" -> query.userProject).flatMap { case (k,v) => v.map(vv => (k, Option(vv))) },
    ).flatten)
    val uri = base.copy(query = params)
    expectJson[Bucket](request(uri, method))
  }
  /** Retrieves a list of buckets for a given project.
   *   
   *   Usage:
   *   ```
   *   list(query)
   *   ```
   * @group Methods
   */
  def list(query: ListParams = ListParams()): F[Buckets] = {
    val method = GET
    val base = baseUri / "b"
    // maxResults and softDeleted are the only non-string options. ListParams(maxResults =
    // Some(10), prefix = Some("logs")) gives /b?maxResults=10&prefix=logs. The pageToken is passed
    // through unchanged, so paging means calling list again with a token the caller supplies.
    val params = Query.fromVector(Vector(
      List("maxResults" -> query.maxResults.map(s => QueryParamEncoder[Int].encode(s).value)).flatMap { case (k,v) => v.map(vv => (k, Option(vv))) },
      List("pageToken" -> query.pageToken).flatMap { case (k,v) => v.map(vv => (k, Option(vv))) },
      List("prefix" -> query.prefix).flatMap { case (k,v) => v.map(vv => (k, Option(vv))) },
      List("project" -> query.project).flatMap { case (k,v) => v.map(vv => (k, Option(vv))) },
      List("projection" -> query.projection).flatMap { case (k,v) => v.map(vv => (k, Option(vv))) },
      List("softDeleted" -> query.softDeleted.map(s => QueryParamEncoder[Boolean].encode(s).value)).flatMap { case (k,v) => v.map(vv => (k, Option(vv))) },
      List("userProject" -> query.userProject).flatMap { case (k,v) => v.map(vv => (k, Option(vv))) },
    ).flatten)
    val uri = base.copy(query = params)
    expectJson[Buckets](request(uri, method))
  }
}

/**
 * Holds one parameter class per method that takes query options. relocate takes none, so it has no
 * class here.
 */
object BucketsClient {
  /**
   * Every field defaults to None, which keeps it out of the query. The default instance therefore
   * adds no parameters.
   */
  final case class TestIamPermissionsParams(
    permissions: Option[String] = None,
    userProject: Option[String] = None,
  )

  /**
   * enableObjectRetention is the only Boolean here; the other fields are sent verbatim as strings.
   */
  final case class InsertParams(
    enableObjectRetention: Option[Boolean] = None,
    predefinedAcl: Option[String] = None,
    predefinedDefaultObjectAcl: Option[String] = None,
    project: Option[String] = None,
    projection: Option[String] = None,
    userProject: Option[String] = None,
  )

  /**
   * generation is typed as String, so the caller supplies the number as text.
   */
  final case class RestoreParams(
    generation: Option[String] = None,
    projection: Option[String] = None,
    userProject: Option[String] = None,
  )

  /**
   * Has a single field, which matches the single query line in setIamPolicy.
   */
  final case class SetIamPolicyParams(
    userProject: Option[String] = None,
  )

  /**
   * The Int field is converted to text only when the request is built.
   */
  final case class GetIamPolicyParams(
    optionsRequestedPolicyVersion: Option[Int] = None,
    userProject: Option[String] = None,
  )

  /**
   * The metageneration conditions are strings and are not validated before sending.
   */
  final case class DeleteParams(
    ifMetagenerationMatch: Option[String] = None,
    ifMetagenerationNotMatch: Option[String] = None,
    userProject: Option[String] = None,
  )

  /**
   * prefix is the only option and is omitted when None.
   */
  final case class GetStorageLayoutParams(
    prefix: Option[String] = None,
  )

  /**
   * Mirrors the six query lines in get and uses the same field names as the query keys.
   */
  final case class GetParams(
    generation: Option[String] = None,
    ifMetagenerationMatch: Option[String] = None,
    ifMetagenerationNotMatch: Option[String] = None,
    projection: Option[String] = None,
    softDeleted: Option[Boolean] = None,
    userProject: Option[String] = None,
  )

  /**
   * Has the same fields as PatchParams, so the same values can be passed to either update or
   * patch.
   */
  final case class UpdateParams(
    ifMetagenerationMatch: Option[String] = None,
    ifMetagenerationNotMatch: Option[String] = None,
    predefinedAcl: Option[String] = None,
    predefinedDefaultObjectAcl: Option[String] = None,
    projection: Option[String] = None,
    userProject: Option[String] = None,
  )

  /**
   * Has the same fields as UpdateParams; each set field becomes one query pair in patch.
   */
  final case class PatchParams(
    ifMetagenerationMatch: Option[String] = None,
    ifMetagenerationNotMatch: Option[String] = None,
    predefinedAcl: Option[String] = None,
    predefinedDefaultObjectAcl: Option[String] = None,
    projection: Option[String] = None,
    userProject: Option[String] = None,
  )

  /**
   * Holds the two options read by lockRetentionPolicy.
   */
  final case class LockRetentionPolicyParams(
    ifMetagenerationMatch: Option[String] = None,
    userProject: Option[String] = None,
  )

  /**
   * maxResults is an Int and softDeleted a Boolean; the rest are strings, and every field is sent
   * only when set.
   */
  final case class ListParams(
    maxResults: Option[Int] = None,
    pageToken: Option[String] = None,
    prefix: Option[String] = None,
    project: Option[String] = None,
    projection: Option[String] = None,
    softDeleted: Option[Boolean] = None,
    userProject: Option[String] = None,
  )

}
