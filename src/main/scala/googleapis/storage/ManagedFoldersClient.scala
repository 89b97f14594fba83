/*
 * Builds and runs HTTP calls for a bucket's managed folders, one method per operation, against a
 * fixed base URI through the given http4s client and the inherited request helpers. Each method
 * appends bucket and folder names as path segments and picks a verb. It turns its companion
 * parameter class into query pairs, keeping only fields that are Some. Methods that send a body
 * take it in a second parameter list, so the query argument can keep its default. Results come
 * back in F, and delete yields only the response status.
 */
package googleapis.storage

import cats.effect.Concurrent
import org.http4s.{Method, Query, QueryParamEncoder, Uri}
import org.http4s.client.Client

class ManagedFoldersClient[F[_]: Concurrent](client: Client[F]) extends AbstractClient[F](client) {
  /**
   * unsafeFromString throws on a malformed string, so this literal must stay a valid absolute URI.
   */
  val baseUri: Uri = Uri.unsafeFromString("https://storage.googleapis.com/storage/v1")

  /** Returns permissions for the specified managed folder.
  */
  def testIamPermissions(bucket: String, managedFolder: String, query: ManagedFoldersClient.TestIamPermissionsParams = ManagedFoldersClient.TestIamPermissionsParams()): F[TestIamPermissionsResponse] = {
    import query._
    val method = Method.GET
    // only parameters that are set end up in the query string
    val uri    = (baseUri / "b" / bucket / "managedFolders" / managedFolder / "iam" / "testPermissions").copy(query = Query.fromVector(Vector(
      List("permissions" -> permissions).flatMap { case (k, v) => v.map(vv => k -> Option(vv)) },
      List("userProject" -> userProject).flatMap { case (k, v) => v.map(vv => k -> Option(vv)) }
    ).flatten))
    // With permissions = Some("a") and no userProject, the URI ends in
    // iam/testPermissions?permissions=a.
    expectJson[TestIamPermissionsResponse](request(uri, method))
  }

  /** Creates a new managed folder.
  */
  def insert(bucket: String)(input: ManagedFolder): F[ManagedFolder] = {
    // Insert takes no query parameters: the bucket goes in the path and the folder is sent as the
    // request body.
    val method = Method.POST
    val uri    = baseUri / "b" / bucket / "managedFolders"
    expectJson[ManagedFolder](requestWithBody(uri, method, input))
  }

  /** Updates an IAM policy for the specified managed folder.
  */
  def setIamPolicy(bucket: String, managedFolder: String, query: ManagedFoldersClient.SetIamPolicyParams = ManagedFoldersClient.SetIamPolicyParams())(input: Policy): F[Policy] = {
    import query._
    // PUT sends the whole Policy given in input as the body of the request.
    val method = Method.PUT
    val uri    = (baseUri / "b" / bucket / "managedFolders" / managedFolder / "iam").copy(query = Query.fromVector(Vector(
      List("userProject" -> userProject).flatMap { case (k, v) => v.map(vv => k -> Option(vv)) }
    ).flatten))
    expectJson[Policy](requestWithBody(uri, method, input))
  }

  /** Returns an IAM policy for the specified managed folder.
  */
  def getIamPolicy(bucket: String, managedFolder: String, query: ManagedFoldersClient.GetIamPolicyParams = ManagedFoldersClient.GetIamPolicyParams()): F[Policy] = {
    import query._
    val method = Method.GET
    // The Int is rendered by its QueryParamEncoder, so Some(3) becomes
    // optionsRequestedPolicyVersion=3.
    val uri    = (baseUri / "b" / bucket / "managedFolders" / managedFolder / "iam").copy(query = Query.fromVector(Vector(
      List("optionsRequestedPolicyVersion" -> optionsRequestedPolicyVersion.map(s => QueryParamEncoder[Int].encode(s).value)).flatMap { case (k, v) => v.map(vv => k -> Option(vv)) },
      List("userProject" -> userProject).flatMap { case (k, v) => v.map(vv => k -> Option(vv)) }
    ).flatten))
    expectJson[Policy](request(uri, method))
  }

  /** Permanently deletes a managed folder.
  */
  def delete(bucket: String, managedFolder: String, query: ManagedFoldersClient.DeleteParams = ManagedFoldersClient.DeleteParams()): F[org.http4s.Status] = {
    import query._
    val method = Method.DELETE
    // Some(true) is encoded as allowNonEmpty=true, while the metageneration values are passed
    // through as given strings.
    val uri    = (baseUri / "b" / bucket / "managedFolders" / managedFolder).copy(query = Query.fromVector(Vector(
      List("allowNonEmpty" -> allowNonEmpty.map(s => QueryParamEncoder[Boolean].encode(s).value)).flatMap { case (k, v) => v.map(vv => k -> Option(vv)) },
      List("ifMetagenerationMatch" -> ifMetagenerationMatch).flatMap { case (k, v) => v.map(vv => k -> Option(vv)) },
      List("ifMetagenerationNotMatch" -> ifMetagenerationNotMatch).flatMap { case (k, v) => v.map(vv => k -> Option(vv)) }
    ).flatten))
    // client.status yields just the response status and decodes no body, so callers must check the
    // code themselves.
    client.status(request(uri, method))
  }

  /** Returns metadata of the specified managed folder.
  */
  def get(bucket: String, managedFolder: String, query: ManagedFoldersClient.GetParams = ManagedFoldersClient.GetParams()): F[ManagedFolder] = {
    import query._
    val method = Method.GET
    // Two metageneration conditions can be set at once, and both then appear in the query.
    val uri    = (baseUri / "b" / bucket / "managedFolders" / managedFolder).copy(query = Query.fromVector(Vector(
      List("ifMetagenerationMatch" -> ifMetagenerationMatch).flatMap { case (k, v) => v.map(vv => k -> Option(vv)) },
      List("ifMetagenerationNotMatch" -> ifMetagenerationNotMatch).flatMap { case (k, v) => v.map(vv => k -> Option(vv)) }
    ).flatten))
    expectJson[ManagedFolder](request(uri, method))
  }

  /** Lists managed folders in the given bucket.
  */
  def list(bucket: String, query: ManagedFoldersClient.ListParams = ManagedFoldersClient.ListParams()): F[ManagedFolders] = {
    import query._
    val method = Method.GET
    // Pairs keep the order written here whichever are set, so pageSize = Some(50) with prefix =
    // Some("x") gives pageSize=50&prefix=x.
    val uri    = (baseUri / "b" / bucket / "managedFolders").copy(query = Query.fromVector(Vector(
      List("pageSize" -> pageSize.map(s => QueryParamEncoder[Int].encode(s).value)).flatMap { case (k, v) => v.map(vv => k -> Option(vv)) },
      List("pageToken" -> pageToken).flatMap { case (k, v) => v.map(vv => k -> Option(vv)) },
      List("prefix" -> prefix).flatMap { case (k, v) => v.map(vv => k -> Option(vv)) }
    ).flatten))
    expectJson[ManagedFolders](request(uri, method))
  }

}

/**
 * Every field defaults to None, so an empty constructor call such as ListParams() adds no query
 * string at all.
 */
object ManagedFoldersClient {

  /**
   * Holds the query for testIamPermissions. It takes one permissions value, since the field is a
   * single optional String.
   */
  final case class TestIamPermissionsParams(
      permissions: Option[String] = None,
      userProject: Option[String] = None
  )

  final case class SetIamPolicyParams(userProject: Option[String] = None)

  /**
   * Holds the query for getIamPolicy. The version is an Int and is rendered as text only when set.
   */
  final case class GetIamPolicyParams(
      optionsRequestedPolicyVersion: Option[Int] = None,
      userProject: Option[String] = None
  )

  /** Query parameters of `delete`. */
  final case class DeleteParams(
      allowNonEmpty: Option[Boolean] = None,
      ifMetagenerationMatch: Option[String] = None,
      ifMetagenerationNotMatch: Option[String] = None
  )

  /** Query parameters of `get`. */
  final case class GetParams(
      ifMetagenerationMatch: Option[String] = None,
      ifMetagenerationNotMatch: Option[String] = None
  )

  /** Query parameters of `list`. */
  final case class ListParams(
      pageSize: Option[Int] = None,
      pageToken: Option[String] = None,
      prefix: Option[String] = None
  )

}
