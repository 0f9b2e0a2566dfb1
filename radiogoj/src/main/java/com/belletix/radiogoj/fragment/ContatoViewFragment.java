/*
 * Shows a contact form whose button builds an email from the name, subject and message fields. It
 * hands the email to whichever app the user picks from a chooser, and a Toast reports when no app
 * can take it.
 */
package com.belletix.radiogoj.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.belletix.radiogoj.R;

public class ContatoViewFragment extends Fragment {

	private static final String ARG_SECTION_NUMBER = "section_number";

	/**
	 * Keeps the section number in the arguments Bundle, which the framework restores when it
	 * recreates the fragment through the empty constructor.
	 */
	public static ContatoViewFragment newInstance(int sectionNumber) {
		ContatoViewFragment fragment = new ContatoViewFragment();
		Bundle args = new Bundle();
		args.putInt(ARG_SECTION_NUMBER, sectionNumber);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * The framework recreates fragments through this public no-argument constructor, so it has to
	 * stay.
	 */
	public ContatoViewFragment() {

	}

	private EditText name;
	private EditText assunto;
	private EditText messageClient;

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		final View rootView = inflater.inflate(R.layout.fragment_contato,
				container, false);

		name = (EditText) rootView.findViewById(R.id.editTextNome);
		assunto = (EditText) rootView.findViewById(R.id.editTextSubject);
		messageClient = (EditText) rootView.findViewById(R.id.editMessageBody);

		// Botão de emitir email para o webmaster.
		Button button = (Button) rootView.findViewById(R.id.sendEmail);
		button.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The typed subject follows a fixed prefix, so a subject of "Duvida" gives
				// "Contato via mobile - Duvida", and an empty field leaves only the prefix.
				String subject = "Contato via mobile - "
						+ assunto.getText().toString();

				String message = "Mensagem de " + name.getText().toString()
						+ "\n" + messageClient.getText().toString();

				Intent email = new Intent(Intent.ACTION_SEND);
				// The type message/rfc822 lets only email-capable apps appear in the chooser.
				email.setType("message/rfc822");
				// EXTRA_EMAIL expects an array of recipient addresses, even for a single
				// recipient.
				email.putExtra(Intent.EXTRA_EMAIL,
						new String[] { "contact@example.com" });

				email.putExtra(Intent.EXTRA_SUBJECT, subject);

				email.putExtra(Intent.EXTRA_TEXT, message);

				try {
					// Wrapping the intent in a chooser makes the user pick an app each time. If
					// nothing can handle the intent, startActivity throws
					// ActivityNotFoundException, which is caught below.
					startActivity(Intent.createChooser(email,
							"Enviar email..."));
				} catch (ActivityNotFoundException ex) {
					Toast.makeText(getActivity(),
							"No email client installed.", Toast.LENGTH_LONG)
							.show();
				}
			}
		});

		return rootView;
	}

}
