// A stand-in for the Cloud Storage JSON API, for the example and the tests: the real server can't be
// reached from here. It serves, under /storage/v1, only the routes that the library's clients call,
// keeps its state in memory for the life of the server, and computes every answer from the requests.
package stubs

import cats.effect.{IO, Ref}
import io.circe.{Json, JsonObject}
import io.circe.syntax._
import org.http4s.{HttpApp, HttpRoutes, Request, Response, Status}
import org.http4s.circe._
import org.http4s.dsl.io._
import java.time.Instant

object StorageStub {
  private val V1 = Root / "storage" / "v1"
  private val self = "https://storage.googleapis.com/storage/v1"

  /** A reply: its status and, but for 204, its JSON body. */
  type Reply = (Status, Option[Json])

  final case class State(
    buckets: Map[String, JsonObject] = Map.empty,
    softDeleted: Map[(String, Long), JsonObject] = Map.empty,
    policies: Map[String, JsonObject] = Map.empty,
    caches: Map[(String, String), JsonObject] = Map.empty,
    folders: Map[(String, String), JsonObject] = Map.empty,
    notifications: Map[(String, String), JsonObject] = Map.empty,
    acls: Map[(String, String), JsonObject] = Map.empty,
    counter: Long = 0
  ) {
    def next: (State, Long) = (copy(counter = counter + 1), counter + 1)
  }

  /** Each request's body is read before the routes answer, so that the server keeps the connection open. */
  def app: IO[HttpApp[IO]] = Ref.of[IO, State](State()).map { ref =>
    val routes = new StorageStub(ref).routes.orNotFound
    HttpApp(req => req.toStrict(None).flatMap(routes.run))
  }

  private def ok(json: Json): Reply = (Status.Ok, Some(json))
  private val noContent: Reply = (Status.NoContent, None)
  private def fail(status: Status, message: String): Reply =
    (status, Some(Json.obj("error" := Json.obj("code" := status.code, "message" := message))))

  private def now: String = Instant.now().toString
  private def str(o: JsonObject, key: String): Option[String] = o(key).flatMap(_.asString)
  private def long(o: JsonObject, key: String): Option[Long] = o(key).flatMap(_.asNumber).flatMap(_.toLong)

  /** A page of items, sorted by key: those at or after the token, and the next token while more remain. */
  private def page(kind: String, items: List[(String, JsonObject)], size: Option[Int], token: Option[String]): Json = {
    val rest = items.sortBy(_._1).dropWhile(item => token.exists(item._1 < _))
    val (shown, more) = rest.splitAt(size.getOrElse(1000))
    Json.obj("kind" := kind, "items" := shown.map(_._2), "nextPageToken" := more.headOption.map(_._1))
      .dropNullValues
  }

  /** The metageneration preconditions of a request; None when they hold. */
  private def preconditions(req: Request[IO], metageneration: Option[Long]): Option[Reply] = {
    val current = metageneration.map(_.toString)
    val matches = req.params.get("ifMetagenerationMatch").forall(m => current.contains(m))
    val notMatches = req.params.get("ifMetagenerationNotMatch").forall(m => !current.contains(m))
    if (matches && notMatches) None else Some(fail(Status.PreconditionFailed, "precondition failed"))
  }

  /**
   * Every operation comes back with done set to true and its effect already applied, unlike the
   * real service, where relocations and anywhere cache changes are long-running operations that
   * finish later.
   */
  private def operation(name: String, metadata: Json, response: Option[Json]): Json =
    Json.obj("kind" := "storage#operation", "name" := name, "done" := true, "metadata" := metadata,
      "response" := response).dropNullValues
}

class StorageStub(ref: Ref[IO, StorageStub.State]) {
  import StorageStub._

  private def run(f: State => (State, Reply)): IO[Response[IO]] =
    ref.modify(f).map { case (status, body) => body.fold(Response[IO](status))(Response[IO](status).withEntity(_)) }

  private def withBody(req: Request[IO])(f: JsonObject => State => (State, Reply)): IO[Response[IO]] =
    req.attemptAs[Json].value.flatMap {
      case Right(json) if json.isObject => run(f(json.asObject.get))
      case _ => run(s => (s, fail(Status.BadRequest, "the body is not a JSON object")))
    }

  private def int(req: Request[IO], key: String)(f: Option[Int] => IO[Response[IO]]): IO[Response[IO]] =
    req.params.get(key) match {
      case Some(v) if v.toIntOption.isEmpty => run(s => (s, fail(Status.BadRequest, s"$key is not a number")))
      case v => f(v.flatMap(_.toIntOption))
    }

  private def missing(what: String, name: String): Reply = fail(Status.NotFound, s"$what $name not found")

  /** Runs f on a live bucket, or answers 404. */
  private def onBucket(bucket: String)(f: (State, JsonObject) => (State, Reply)): IO[Response[IO]] =
    run(s => s.buckets.get(bucket).fold((s, missing("bucket", bucket)))(b => f(s, b)))

  private def touched(o: JsonObject): JsonObject =
    o.add("metageneration", (long(o, "metageneration").getOrElse(0L) + 1).asJson)
      .add("updated", now.asJson)

  private val serverKeys = Set("kind", "id", "selfLink", "name", "generation", "metageneration", "timeCreated", "updated", "location")

  private def writeBucket(req: Request[IO], bucket: String, replace: Boolean) = withBody(req) { body => s =>
    s.buckets.get(bucket) match {
      case None => (s, missing("bucket", bucket))
      case Some(old) =>
        preconditions(req, long(old, "metageneration")).map(r => (s, r)).getOrElse {
          val kept = if (replace) old.filterKeys(serverKeys) else old
          val merged = JsonObject.fromIterable(kept.toList ++ body.filterKeys(k => !serverKeys(k)).toList)
          val b = touched(merged)
          (s.copy(buckets = s.buckets.updated(bucket, b)), ok(b.asJson))
        }
    }
  }

  /**
   * Every location other than US, EU and ASIA is reported as "region", so a dual-region location
   * such as NAM4 also comes back as "region", unlike the real service, which reports "dual-region"
   * for it; a bucket with no location is taken as US.
   */
  private def layout(b: JsonObject): Json = {
    val location = str(b, "location").getOrElse("US")
    Json.obj("kind" := "storage#storageLayout", "bucket" := str(b, "name"), "location" := location,
      "locationType" := (if (Set("US", "EU", "ASIA")(location.toUpperCase)) "multi-region" else "region"),
      "hierarchicalNamespace" := b("hierarchicalNamespace")).dropNullValues
  }

  /** IAM of a bucket or a managed folder, kept under its path. */
  private def getPolicy(s: State, key: String, resourceId: String): JsonObject =
    s.policies.getOrElse(key, JsonObject("kind" -> "storage#policy".asJson, "resourceId" -> resourceId.asJson,
      "version" -> 1.asJson, "etag" -> "0".asJson, "bindings" -> Json.arr()))

  private def iam(req: Request[IO], exists: State => Boolean, key: String, resourceId: String, name: String): IO[Response[IO]] =
    req.method match {
      case GET => run(s => (s, if (exists(s)) ok(getPolicy(s, key, resourceId).asJson) else missing("resource", name)))
      case _ => withBody(req) { body => s0 =>
        if (!exists(s0)) (s0, missing("resource", name))
        else {
          val current = getPolicy(s0, key, resourceId)
          if (str(body, "etag").exists(e => !str(current, "etag").contains(e))) (s0, fail(Status.PreconditionFailed, "etag mismatch"))
          else {
            val (s, n) = s0.next
            val policy = body.add("kind", "storage#policy".asJson).add("resourceId", resourceId.asJson)
              .add("version", body("version").getOrElse(1.asJson)).add("etag", n.toString.asJson)
            (s.copy(policies = s.policies.updated(key, policy)), ok(policy.asJson))
          }
        }
      }
    }

  private def testPermissions(req: Request[IO], exists: State => Boolean, name: String): IO[Response[IO]] = {
    // The answer ignores the caller and every stored policy: it echoes each requested permission
    // that starts with "storage.". The real service returns only the permissions the caller holds.
    // For example, asking for storage.buckets.get and resourcemanager.projects.get returns only
    // storage.buckets.get.
    val held = req.multiParams.getOrElse("permissions", Nil).filter(_.startsWith("storage."))
    run(s => (s, if (exists(s)) ok(Json.obj("kind" := "storage#testIamPermissionsResponse", "permissions" := held))
      else missing("resource", name)))
  }

  private def setCacheState(bucket: String, id: String, state: String): IO[Response[IO]] = run { s =>
    s.caches.get((bucket, id)) match {
      case None => (s, missing("anywhere cache", id))
      case Some(c) if str(c, "state").contains("disabled") => (s, fail(Status.BadRequest, s"anywhere cache $id is disabled"))
      case Some(c) =>
        val cache = c.add("state", state.asJson).add("updateTime", now.asJson)
        (s.copy(caches = s.caches.updated((bucket, id), cache)), ok(cache.asJson))
    }
  }

  private def aclEntry(bucket: String, entity: String, body: JsonObject): JsonObject =
    body.add("kind", "storage#objectAccessControl".asJson).add("bucket", bucket.asJson).add("entity", entity.asJson)
      .add("id", s"$bucket/$entity".asJson).add("selfLink", s"$self/b/$bucket/defaultObjectAcl/$entity".asJson)

  val routes: HttpRoutes[IO] = HttpRoutes.of[IO] {
    // Buckets
    case req @ POST -> V1 / "b" => withBody(req) { body => s0 =>
      str(body, "name") match {
        case None => (s0, fail(Status.BadRequest, "a bucket needs a name"))
        case Some(name) if s0.buckets.contains(name) => (s0, fail(Status.Conflict, s"bucket $name exists"))
        case Some(name) =>
          val (s, generation) = s0.next
          val time = now
          val b = JsonObject.fromIterable(Seq("location" -> "US".asJson, "storageClass" -> "STANDARD".asJson) ++ body.toList ++ Seq(
            "kind" -> "storage#bucket".asJson, "id" -> name.asJson, "selfLink" -> s"$self/b/$name".asJson,
            "generation" -> generation.asJson, "metageneration" -> 1.asJson, "timeCreated" -> time.asJson, "updated" -> time.asJson))
          (s.copy(buckets = s.buckets.updated(name, b)), ok(b.asJson))
      }
    }
    case req @ GET -> V1 / "b" => int(req, "maxResults") { size =>
      val prefix = req.params.getOrElse("prefix", "")
      val soft = req.params.get("softDeleted").contains("true")
      run { s =>
        val items =
          if (soft) s.softDeleted.toList.map { case ((n, g), b) => (s"$n#$g", b) }
          else s.buckets.toList
        (s, ok(page("storage#buckets", items.filter(item => str(item._2, "name").exists(_.startsWith(prefix))), size,
          req.params.get("pageToken"))))
      }
    }
    case req @ GET -> V1 / "b" / bucket =>
      if (req.params.get("softDeleted").contains("true")) run { s =>
        val found = s.softDeleted.toList.filter { case ((n, g), _) => n == bucket && req.params.get("generation").forall(_ == g.toString) }
        (s, found.sortBy(_._1._2).lastOption.fold(missing("soft-deleted bucket", bucket))(b => ok(b._2.asJson)))
      }
      else onBucket(bucket)((s, b) => (s, preconditions(req, long(b, "metageneration")).getOrElse(ok(b.asJson))))
    case req @ PUT -> V1 / "b" / bucket => writeBucket(req, bucket, replace = true)
    case req @ PATCH -> V1 / "b" / bucket => writeBucket(req, bucket, replace = false)
    case req @ DELETE -> V1 / "b" / bucket => onBucket(bucket) { (s, b) =>
      preconditions(req, long(b, "metageneration")).map(r => (s, r)).getOrElse {
        val key = (bucket, long(b, "generation").getOrElse(0L))
        (s.copy(buckets = s.buckets - bucket, softDeleted = s.softDeleted.updated(key, b.add("softDeleteTime", now.asJson))), noContent)
      }
    }
    case req @ POST -> V1 / "b" / bucket / "restore" => run { s =>
      val key = (bucket, req.params.get("generation").flatMap(_.toLongOption).getOrElse(-1L))
      s.softDeleted.get(key) match {
        case None => (s, missing("soft-deleted bucket", bucket))
        case Some(_) if s.buckets.contains(bucket) => (s, fail(Status.Conflict, s"bucket $bucket exists"))
        case Some(b) =>
          val restored = b.remove("softDeleteTime").add("updated", now.asJson)
          (s.copy(buckets = s.buckets.updated(bucket, restored), softDeleted = s.softDeleted - key), ok(restored.asJson))
      }
    }
    case req @ POST -> V1 / "b" / bucket / "lockRetentionPolicy" => onBucket(bucket) { (s, b) =>
      (b("retentionPolicy").flatMap(_.asObject), preconditions(req, long(b, "metageneration"))) match {
        case (None, _) => (s, fail(Status.BadRequest, s"bucket $bucket has no retention policy"))
        case (_, Some(r)) => (s, r)
        case (Some(policy), None) =>
          val locked = touched(b.add("retentionPolicy", policy.add("isLocked", true.asJson).asJson))
          (s.copy(buckets = s.buckets.updated(bucket, locked)), ok(locked.asJson))
      }
    }
    case req @ (GET | PUT) -> V1 / "b" / bucket / "iam" =>
      iam(req, _.buckets.contains(bucket), s"b/$bucket", s"projects/_/buckets/$bucket", bucket)
    case req @ GET -> V1 / "b" / bucket / "iam" / "testPermissions" =>
      testPermissions(req, _.buckets.contains(bucket), bucket)
    case GET -> V1 / "b" / bucket / "storageLayout" => onBucket(bucket)((s, b) => (s, ok(layout(b))))
    case req @ POST -> V1 / "b" / bucket / "relocate" => withBody(req) { body => s0 =>
      (s0.buckets.get(bucket), str(body, "destinationLocation")) match {
        case (None, _) => (s0, missing("bucket", bucket))
        case (_, None) => (s0, fail(Status.BadRequest, "a relocation needs a destinationLocation"))
        case (Some(b), Some(destination)) =>
          // With validateOnly the bucket stays as it was, but the counter still advances, so the
          // operation still gets a fresh number.
          val validateOnly = body("validateOnly").flatMap(_.asBoolean).getOrElse(false)
          val (s, n) = s0.next
          val moved = if (validateOnly) s.buckets else s.buckets.updated(bucket, touched(b.add("location", destination.asJson)))
          (s.copy(buckets = moved), ok(operation(s"projects/_/buckets/$bucket/operations/$n",
            Json.obj("destinationLocation" := destination, "validateOnly" := validateOnly), None)))
      }
    }

    // Anywhere caches
    case req @ POST -> V1 / "b" / bucket / "anywhereCaches" => withBody(req) { body => s0 =>
      (s0.buckets.get(bucket), str(body, "zone")) match {
        case (None, _) => (s0, missing("bucket", bucket))
        case (_, None) => (s0, fail(Status.BadRequest, "an anywhere cache needs a zone"))
        case (_, Some(zone)) if s0.caches.contains((bucket, zone)) => (s0, fail(Status.Conflict, s"bucket $bucket has a cache in $zone"))
        case (_, Some(zone)) =>
          val (s, n) = s0.next
          val time = now
          val cache = JsonObject.fromIterable(body.toList ++ Seq("kind" -> "storage#anywhereCache".asJson,
            "id" -> s"$bucket/$zone".asJson, "anywhereCacheId" -> zone.asJson, "bucket" -> bucket.asJson,
            "selfLink" -> s"$self/b/$bucket/anywhereCaches/$zone".asJson, "state" -> "running".asJson,
            "createTime" -> time.asJson, "updateTime" -> time.asJson, "pendingUpdate" -> false.asJson))
          (s.copy(caches = s.caches.updated((bucket, zone), cache)),
            ok(operation(s"projects/_/buckets/$bucket/anywhereCaches/$zone/operations/$n", Json.obj("zone" := zone), Some(cache.asJson))))
      }
    }
    case req @ GET -> V1 / "b" / bucket / "anywhereCaches" => int(req, "pageSize") { size =>
      onBucket(bucket)((s, _) => (s, ok(page("storage#anywhereCaches",
        s.caches.toList.collect { case ((`bucket`, id), c) => (id, c) }, size, req.params.get("pageToken")))))
    }
    case GET -> V1 / "b" / bucket / "anywhereCaches" / id =>
      run(s => (s, s.caches.get((bucket, id)).fold(missing("anywhere cache", id))(c => ok(c.asJson))))
    case req @ PATCH -> V1 / "b" / bucket / "anywhereCaches" / id => withBody(req) { body => s0 =>
      s0.caches.get((bucket, id)) match {
        case None => (s0, missing("anywhere cache", id))
        case Some(c) =>
          val (s, n) = s0.next
          val changed = body.filterKeys(Set("ttl", "admissionPolicy")).filter(!_._2.isNull).toList
          val cache = JsonObject.fromIterable(c.toList ++ changed).add("updateTime", now.asJson)
          (s.copy(caches = s.caches.updated((bucket, id), cache)),
            ok(operation(s"projects/_/buckets/$bucket/anywhereCaches/$id/operations/$n", Json.obj("zone" := id), Some(cache.asJson))))
      }
    }
    case POST -> V1 / "b" / bucket / "anywhereCaches" / id / "pause" => setCacheState(bucket, id, "paused")
    case POST -> V1 / "b" / bucket / "anywhereCaches" / id / "resume" => setCacheState(bucket, id, "running")
    case POST -> V1 / "b" / bucket / "anywhereCaches" / id / "disable" => setCacheState(bucket, id, "disabled")

    // Managed folders
    case req @ POST -> V1 / "b" / bucket / "managedFolders" => withBody(req) { body => s =>
      (s.buckets.contains(bucket), str(body, "name")) match {
        case (false, _) => (s, missing("bucket", bucket))
        case (_, None) => (s, fail(Status.BadRequest, "a managed folder needs a name"))
        case (_, Some(name)) if s.folders.contains((bucket, name)) => (s, fail(Status.Conflict, s"managed folder $name exists"))
        case (_, Some(name)) =>
          val time = now
          val folder = JsonObject("kind" -> "storage#managedFolder".asJson, "id" -> s"$bucket/$name".asJson, "name" -> name.asJson,
            "bucket" -> bucket.asJson, "selfLink" -> s"$self/b/$bucket/managedFolders/$name".asJson,
            "metageneration" -> 1.asJson, "createTime" -> time.asJson, "updateTime" -> time.asJson)
          (s.copy(folders = s.folders.updated((bucket, name), folder)), ok(folder.asJson))
      }
    }
    case req @ GET -> V1 / "b" / bucket / "managedFolders" => int(req, "pageSize") { size =>
      val prefix = req.params.getOrElse("prefix", "")
      onBucket(bucket)((s, _) => (s, ok(page("storage#managedFolders",
        s.folders.toList.collect { case ((`bucket`, name), f) if name.startsWith(prefix) => (name, f) }, size, req.params.get("pageToken")))))
    }
    case req @ (GET | DELETE) -> V1 / "b" / bucket / "managedFolders" / folder => run { s =>
      s.folders.get((bucket, folder)) match {
        case None => (s, missing("managed folder", folder))
        case Some(f) => preconditions(req, long(f, "metageneration")) match {
          case Some(r) => (s, r)
          case None if req.method == GET => (s, ok(f.asJson))
          case None => (s.copy(folders = s.folders - ((bucket, folder)), policies = s.policies - s"b/$bucket/f/$folder"), noContent)
        }
      }
    }
    case req @ (GET | PUT) -> V1 / "b" / bucket / "managedFolders" / folder / "iam" =>
      iam(req, _.folders.contains((bucket, folder)), s"b/$bucket/f/$folder", s"projects/_/buckets/$bucket/managedFolders/$folder", folder)
    case req @ GET -> V1 / "b" / bucket / "managedFolders" / folder / "iam" / "testPermissions" =>
      testPermissions(req, _.folders.contains((bucket, folder)), folder)

    // Notifications
    case req @ POST -> V1 / "b" / bucket / "notificationConfigs" => withBody(req) { body => s =>
      (s.buckets.contains(bucket), str(body, "topic")) match {
        case (false, _) => (s, missing("bucket", bucket))
        case (_, None) => (s, fail(Status.BadRequest, "a notification needs a topic"))
        case _ =>
          val id = (s.notifications.keys.collect { case (`bucket`, n) => n.toInt }.maxOption.getOrElse(0) + 1).toString
          val n = JsonObject.fromIterable(Seq("payload_format" -> "JSON_API_V1".asJson) ++ body.toList ++ Seq(
            "kind" -> "storage#notification".asJson, "id" -> id.asJson, "etag" -> id.asJson,
            "selfLink" -> s"$self/b/$bucket/notificationConfigs/$id".asJson))
          (s.copy(notifications = s.notifications.updated((bucket, id), n)), ok(n.asJson))
      }
    }
    case GET -> V1 / "b" / bucket / "notificationConfigs" => onBucket(bucket)((s, _) => (s, ok(Json.obj(
      "kind" := "storage#notifications",
      "items" := s.notifications.toList.collect { case ((`bucket`, id), n) => (id.toInt, n) }.sortBy(_._1).map(_._2)))))
    case GET -> V1 / "b" / bucket / "notificationConfigs" / id =>
      run(s => (s, s.notifications.get((bucket, id)).fold(missing("notification", id))(n => ok(n.asJson))))
    case DELETE -> V1 / "b" / bucket / "notificationConfigs" / id => run { s =>
      if (s.notifications.contains((bucket, id))) (s.copy(notifications = s.notifications - ((bucket, id))), noContent)
      else (s, missing("notification", id))
    }

    // Default object ACLs
    case req @ POST -> V1 / "b" / bucket / "defaultObjectAcl" => withBody(req) { body => s =>
      (s.buckets.contains(bucket), str(body, "entity"), str(body, "role")) match {
        case (false, _, _) => (s, missing("bucket", bucket))
        case (_, Some(entity), Some(_)) =>
          val entry = aclEntry(bucket, entity, body)
          (s.copy(acls = s.acls.updated((bucket, entity), entry)), ok(entry.asJson))
        case _ => (s, fail(Status.BadRequest, "an entry needs an entity and a role"))
      }
    }
    case GET -> V1 / "b" / bucket / "defaultObjectAcl" => onBucket(bucket)((s, _) => (s, ok(Json.obj(
      "kind" := "storage#objectAccessControls",
      "items" := s.acls.toList.collect { case ((`bucket`, e), entry) => (e, entry) }.sortBy(_._1).map(_._2)))))
    case GET -> V1 / "b" / bucket / "defaultObjectAcl" / entity =>
      run(s => (s, s.acls.get((bucket, entity)).fold(missing("entry", entity))(e => ok(e.asJson))))
    case req @ (PUT | PATCH) -> V1 / "b" / bucket / "defaultObjectAcl" / entity => withBody(req) { body => s =>
      s.acls.get((bucket, entity)) match {
        case None => (s, missing("entry", entity))
        case Some(old) =>
          val fields = if (req.method == PUT) body.toList else old.toList ++ body.toList
          val entry = aclEntry(bucket, entity, JsonObject.fromIterable(fields))
          (s.copy(acls = s.acls.updated((bucket, entity), entry)), ok(entry.asJson))
      }
    }
    case DELETE -> V1 / "b" / bucket / "defaultObjectAcl" / entity => run { s =>
      if (s.acls.contains((bucket, entity))) (s.copy(acls = s.acls - ((bucket, entity))), noContent)
      else (s, missing("entry", entity))
    }

    // Channels and projects
    case req @ POST -> V1 / "channels" / "stop" => withBody(req) { body => s =>
      // No channels are kept, so any id and resourceId are accepted and 204 follows whether or not
      // such a channel was ever opened.
      if (str(body, "id").isDefined && str(body, "resourceId").isDefined) (s, noContent)
      else (s, fail(Status.BadRequest, "a channel needs an id and a resourceId"))
    }
    case GET -> V1 / "projects" / project / "serviceAccount" =>
      // The path segment goes into the address as it stands. The real service builds this address
      // from the project number, even when the request names the project by its ID.
      run(s => (s, ok(Json.obj("email_address" := s"service-$project@gs-project-accounts.iam.gserviceaccount.com",
        "kind" := "storage#serviceAccount"))))
  }
}
