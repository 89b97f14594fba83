/*
 * Fetches a project's service account from the Cloud Storage JSON API: get builds a GET URI under
 * baseUri, adds the userProject query parameter only when it is set, and decodes the JSON reply
 * into ServiceAccount through the inherited request and expectJson helpers.
 */
package googleapis.storage

import cats.effect.Concurrent
import org.http4s.{Method, Query, Uri}
import org.http4s.client.Client

class ProjectsServiceAccountClient[F[_]: Concurrent](client: Client[F]) extends AbstractClient[F](client) {
  val baseUri = Uri.unsafeFromString("https://storage.googleapis.com/storage/v1")

  def get(
    projectId: String,
    query: ProjectsServiceAccountClient.GetParams = ProjectsServiceAccountClient.GetParams()
  ): F[ServiceAccount] = {
    val method = Method.GET
    // For projectId "p" this yields .../storage/v1/projects/p/serviceAccount.
    val base = baseUri / "projects" / projectId / "serviceAccount"
    // Only parameters that are set end up in the query string
    val params = Vector(
      List("userProject" -> query.userProject).flatMap { case (k, v) => v.map(vv => k -> Option(vv)) }
    ).flatten
    // With userProject None, params is empty and the URI carries no query string.
    val uri = base.copy(query = Query.fromVector(params))
    expectJson(request(uri, method))
  }
}
object ProjectsServiceAccountClient {
  final case class GetParams(userProject: Option[String] = None)
}
