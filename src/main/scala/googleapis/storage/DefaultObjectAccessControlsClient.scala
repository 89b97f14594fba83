package googleapis.storage

import org.http4s._

class DefaultObjectAccessControlsClient[F[_]: cats.effect.Concurrent](client: org.http4s.client.Client[F])
    extends AbstractClient[F](client) {
  import DefaultObjectAccessControlsClient._
  val baseUri: Uri = Uri.unsafeFromString("https://storage.googleapis.com/storage/v1")

  /** Creates a new default object ACL entry on the specified bucket.
    *
    * @param bucket
    *   Name of a bucket.
    */
  def insert(bucket: String, query: InsertParams = InsertParams())(
    input: ObjectAccessControl
  ): F[ObjectAccessControl] = {
    // copy replaces the whole query of the built URI, which is why baseUri must not carry query
    // parameters of its own.
    val uri = (baseUri / "b" / bucket / "defaultObjectAcl").copy(query = Query.fromVector(Vector(
      List("userProject" -> query.userProject).flatMap { case (k, v) => v.map(vv => k -> Option(vv)) },
    ).flatten))
    expectJson[ObjectAccessControl](requestWithBody(uri, Method.POST, input))
  }

  /** Deletes the default object ACL entry for the specified entity on the specified bucket.
    *
    * @param bucket
    *   Name of a bucket.
    * @param entity
    *   The entity holding the permission.
    */
  def delete(bucket: String, entity: String, query: DeleteParams = DeleteParams()): F[org.http4s.Status] = {
    // The entity is appended as a single path segment, so http4s percent-encodes any reserved
    // characters in it instead of letting them split the path.
    val uri = (baseUri / "b" / bucket / "defaultObjectAcl" / entity).copy(query = Query.fromVector(Vector(
      List("userProject" -> query.userProject).flatMap { case (k, v) => v.map(vv => k -> Option(vv)) },
    ).flatten))
    // Only the status is returned and the response body is discarded, so a non-success status is
    // not raised as an error here and the caller must check it.
    client.status(request(uri, Method.DELETE))
  }

  /** Returns the default object ACL entry for the specified entity on the specified bucket.
    *
    * @param bucket
    *   Name of a bucket.
    * @param entity
    *   The entity holding the permission.
    */
  def get(bucket: String, entity: String, query: GetParams = GetParams()): F[ObjectAccessControl] = {
    val uri = (baseUri / "b" / bucket / "defaultObjectAcl" / entity).copy(query = Query.fromVector(Vector(
      List("userProject" -> query.userProject).flatMap { case (k, v) => v.map(vv => k -> Option(vv)) },
    ).flatten))
    expectJson[ObjectAccessControl](request(uri, Method.GET))
  }

  /** Updates a default object ACL entry on the specified bucket.
    *
    * @param bucket
    *   Name of a bucket.
    * @param entity
    *   The entity holding the permission.
    */
  def update(bucket: String, entity: String, query: UpdateParams = UpdateParams())(
    input: ObjectAccessControl
  ): F[ObjectAccessControl] = {
    val uri = (baseUri / "b" / bucket / "defaultObjectAcl" / entity).copy(query = Query.fromVector(Vector(
      List("userProject" -> query.userProject).flatMap { case (k, v) => v.map(vv => k -> Option(vv)) },
    ).flatten))
    expectJson[ObjectAccessControl](requestWithBody(uri, Method.PUT, input))
  }

  /** Updates a default object ACL entry on the specified bucket, using patch semantics.
    *
    * @param bucket
    *   Name of a bucket.
    * @param entity
    *   The entity holding the permission.
    */
  def patch(bucket: String, entity: String, query: PatchParams = PatchParams())(
    input: ObjectAccessControl
  ): F[ObjectAccessControl] = {
    val uri = (baseUri / "b" / bucket / "defaultObjectAcl" / entity).copy(query = Query.fromVector(Vector(
      List("userProject" -> query.userProject).flatMap { case (k, v) => v.map(vv => k -> Option(vv)) },
    ).flatten))
    expectJson[ObjectAccessControl](requestWithBody(uri, Method.PATCH, input))
  }

  /** Retrieves default object ACL entries on the specified bucket.
    *
    * @param bucket
    *   Name of a bucket.
    */
  def list(bucket: String, query: ListParams = ListParams()): F[ObjectAccessControls] = {
    // Each Option becomes zero or one query key, in the listed order; None drops the key rather
    // than sending it empty. For example, ListParams(ifMetagenerationMatch = Some("3"),
    // userProject = Some("p")) gives ?ifMetagenerationMatch=3&userProject=p.
    val uri = (baseUri / "b" / bucket / "defaultObjectAcl").copy(query = Query.fromVector(Vector(
      List("ifMetagenerationMatch" -> query.ifMetagenerationMatch).flatMap { case (k, v) => v.map(vv => k -> Option(vv)) },
      List("ifMetagenerationNotMatch" -> query.ifMetagenerationNotMatch).flatMap { case (k, v) => v.map(vv => k -> Option(vv)) },
      List("userProject" -> query.userProject).flatMap { case (k, v) => v.map(vv => k -> Option(vv)) },
    ).flatten))
    expectJson[ObjectAccessControls](request(uri, Method.GET))
  }
}
object DefaultObjectAccessControlsClient {
  /**
   * Every field defaults to None, so the default instance adds no query string at all.
   */
  final case class InsertParams(userProject: Option[String] = None)
  final case class DeleteParams(userProject: Option[String] = None)
  final case class GetParams(userProject: Option[String] = None)
  final case class UpdateParams(userProject: Option[String] = None)
  final case class PatchParams(userProject: Option[String] = None)
  final case class ListParams(
    ifMetagenerationMatch: Option[String] = None,
    ifMetagenerationNotMatch: Option[String] = None,
    userProject: Option[String] = None,
  )
}
